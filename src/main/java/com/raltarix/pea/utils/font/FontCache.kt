/*
 * Loads typefaces from one assets directory and keeps them in a process-wide cache keyed by file
 * name. init must run first. It checks that the directory exists, stores the application context
 * and creates the map, and getInstance throws until then. setupFonts walks the directory on a
 * background task, loading each file it finds through getFont, then reports the result on the main
 * thread. The setFont helpers fetch a typeface from the cache or the assets and record its name as
 * the last used font, which the no-argument getFont falls back to.
 */
package com.raltarix.pea.utils.font

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * Its purpose is to load all the fonts required only in Background thread
 * and ensures thread safe access to data through the singleton instance
 */
class FontCache private constructor() {

    /**
     * Typefaces by file name. The map is created in initWithContext, so it stays null until init
     * has run.
     */
    private var mData: ConcurrentMap<String, Typeface>? = null
    //@Volatile is used to ensure concurrent access in a multi threaded environment
    @Volatile
    private var mAppContext: Context? = null

    @Volatile
    private var mWasInitialized = false

    /**
     * True while getListAssetFiles is loading a file it has just found, which lets getFont skip
     * its own existence check for that path.
     */
    @Volatile
    var mFontExist = false

    /**
     * @param context          Context of app
     * @param assetsDirectory  assets directory where the font resides
     */
    private fun initWithContext(context: Context, assetsDirectory: String) {
        val preInit = SystemClock.uptimeMillis()
        val assets = context.assets
        // Throwing here leaves mWasInitialized false, so a later init call can try again.
        if (!assetExists(assets, assetsDirectory)) {
            throw RuntimeException("Assets directory name doesn't exist")
        }
        mAppContext = context.applicationContext
        mAssetsDirectory = assetsDirectory
        mData = ConcurrentHashMap()
        mWasInitialized = true
        val postInit = SystemClock.uptimeMillis()
        Log.i(TAG, "FontCache tool " + (postInit - preInit) + " ms to init")
    }

    /**
     * Recursively walks path in the assets. A name whose listing is empty is treated as a file and
     * loaded, and any other name is descended into. The walk stops and returns false on the first
     * IOException or failed child.
     */
    fun getListAssetFiles(path: String?): Boolean {
        mFontExist = false
        try

        {
            val assets = mAppContext!!.assets

            val list = assets.list(path!!)
            if (list!!.size > 0) {
                for (file in list)

                    if (!getListAssetFiles(path + "/" + file))

                        return false
            } else {
                mFontExist = true
                // Drops everything up to the first slash. For example, "fonts/Nunito-Bold.ttf"
                // becomes "Nunito-Bold.ttf", the key that getFont resolves under mAssetsDirectory.
                val str = path.substring(path.indexOf("/") + 1)
                getFont(str)

            }
        } catch (e: IOException) {
            return false
        }

        return true
    }


    interface OnFontsLoadedListener {
        fun onFontsLoaded(successful: Boolean)
    }

    companion object {

        private val TAG = FontCache::class.java.simpleName

        private val INSTANCE = FontCache()

        var mAssetsDirectory: String? = null
            private set

        private var sLastUsedFont = ""

        /**
         * Synchronized so that concurrent first calls initialize only once. After that, the
         * context and directory passed by later calls are ignored.
         */
        @Synchronized
        fun init(context: Context?, assetsDirectory: String): FontCache {
            if (context == null || TextUtils.isEmpty(assetsDirectory)) {
                throw RuntimeException("You must provide a valid context and assets directory name when initializing FontCache")
            }
            if (!INSTANCE.mWasInitialized) {
                INSTANCE.initWithContext(context, assetsDirectory)
            }
            return INSTANCE
        }

        fun emptyStub() {}

        /**
         * Runs the directory walk off the main thread and hands the walk's result to the listener
         * on the main thread. It needs init to have run, or getInstance throws inside
         * doInBackground.
         */
        fun setupFonts(listener: OnFontsLoadedListener) {

            object : AsyncTask<Void, Void, Boolean>() {
                override fun doInBackground(vararg voids: Void): Boolean? {
                    return FontCache.getInstance().getListAssetFiles(mAssetsDirectory)
                }

                override fun onPostExecute(isLoaded: Boolean?) {
                    // Clears the flag so that later getFont calls check again that the asset
                    // exists.
                    FontCache.getInstance().mFontExist = false
                    listener.onFontsLoaded(isLoaded!!)
                }

            }.execute()
        }


        fun getInstance(): FontCache {
            if (!INSTANCE.mWasInitialized) {
                throw RuntimeException("FontCache was not initialized! You must run FontCache.init() before using this")
            }
            return INSTANCE
        }

        /**
         * If no font has been set yet, it defaults to NunitoRegular and remembers that choice.
         */
        fun getFont(): Typeface? {

            if (TextUtils.isEmpty(sLastUsedFont)) {
                sLastUsedFont = FontUtils.NunitoRegular
            }
            return getFont(sLastUsedFont)
        }

        fun setFont(target: TextView) {
            target.typeface = getFont()
        }

        /**
         * Loads each typeface once and caches it. A name missing from the assets yields
         * Typeface.DEFAULT, which is not cached, so the check runs again on every call.
         */
        fun getFont(fontName: String): Typeface? {
            if (!getInstance().mData!!.containsKey(fontName)) {
                // search in dir and create type face
                if (!getInstance().mFontExist) {
                    val assets = getInstance().mAppContext!!.assets
                    if (!assetExists(assets, "$mAssetsDirectory/$fontName")) {
                        Log.e(TAG, "Fonts $fontName doesn't exist.")

                        return Typeface.DEFAULT
                    }
                }

                val typeface = Typeface.createFromAsset(getInstance().mAppContext!!.assets, "$mAssetsDirectory/$fontName")
                Log.i(TAG, "$fontName loaded")
                getInstance().mData!!.put(fontName, typeface)
            }
            return getInstance().mData!![fontName]
        }

        fun setFont(parent: View?, viewId: Int) {
            setFont(parent, viewId, sLastUsedFont)
        }

        /**
         * The font is recorded as last used even when parent is null and nothing gets styled.
         */
        fun setFont(parent: View?, viewId: Int, fontName: String) {
            sLastUsedFont = fontName
            if (parent == null) {
                return
            }
            val targetTextView = parent.findViewById<TextView>(viewId)
            setFont(targetTextView, fontName)
        }

        fun setFont(target: TextView, fontName: String) {
            sLastUsedFont = fontName
            target.typeface = getFont(fontName)
        }

        /**
         * Splits name into its parent folder and file name and looks for the file in the folder's
         * listing. For example, "fonts/Nunito-Bold.ttf" lists "fonts" and looks for
         * "Nunito-Bold.ttf", while a name with no parent lists the assets root. An empty listing
         * or an IOException counts as missing.
         */
        private fun assetExists(assets: AssetManager, name: String): Boolean {
            try {
                val f = File(name)
                val pathPart = f.parent ?: ""
                val fileName = f.name
                val assetsArray = assets.list(pathPart)
                if (assetsArray!!.isNotEmpty()) {
                    return assetsArray.toMutableList().contains(fileName)
                } else {

                    return false
                }
            } catch (e: IOException) {
                return false
            }

        }
    }
}
