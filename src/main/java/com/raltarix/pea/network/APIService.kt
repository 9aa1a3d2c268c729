package com.raltarix.pea.network

import io.reactivex.Completable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The app's server: POST token with the form field token=<push token>.
 */
interface APIService {
    @FormUrlEncoded
    @POST("token")
    fun sendToken(@Field("token") token: String?): Completable
}
