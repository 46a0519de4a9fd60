/*
 * Fetches JSON from baseUrl plus a path and hands the parsed result out as LiveData that starts
 * empty and is filled once from a new background thread.
 */
package com.sollezo.core.api

import androidx.lifecycle.*
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.net.URL
import kotlin.concurrent.thread

class SollezoApi(private val baseUrl: String, val programId: Int, val promoterName: String) {
    /**
     * Builds the Type for List<T> at runtime so that Gson creates elements of the given class
     * rather than generic maps.
     */
    fun <T> list(path: String, type: Class<T>): LiveData<List<T>> =
        get(path, TypeToken.getParameterized(List::class.java, type).type, emptyList())

    fun <T> get(path: String, type: Type, fallback: T) = MutableLiveData<T>().also {
        // Any failure, whether network, HTTP error or malformed JSON, posts the fallback instead
        // of throwing; each call starts its own thread and request.
        thread { it.postValue(runCatching { Gson().fromJson<T>(URL(baseUrl + path).readText(), type) }.getOrDefault(fallback)) }
    }
}
