/*
 * Builds the Retrofit APIService, which returns its calls as RxJava 2 types.
 */
package com.raltarix.pea.network

import com.raltarix.pea.CustomFontApplication
import com.raltarix.pea.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Each call builds a new client, and it needs onCreate to have set the application instance first.
 */
object ApiUtils {
    /**
     * The server's address is the api_base_url setting (res/values/settings.xml).
     */
    fun getAPIService(): APIService = Retrofit.Builder()
        .baseUrl(CustomFontApplication.getInstance()!!.getString(R.string.api_base_url))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(APIService::class.java)
}
