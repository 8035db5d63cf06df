package network

import com.google.gson.Gson

/** The Gson that reads the server's replies. */
object ApiJson {
    private val gson = Gson()

    fun gson(): Gson = gson
}
