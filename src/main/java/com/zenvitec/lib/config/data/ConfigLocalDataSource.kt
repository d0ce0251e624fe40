/*
 * Caches each unit's Config in SharedPreferences as Gson JSON under the unit id as key. Every read
 * parses the stored JSON again, and a missing entry gives an empty Config.
 */
package com.zenvitec.lib.config.data

import android.content.SharedPreferences
import com.zenvitec.lib.config.domain.model.Config
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import java.util.HashMap
import javax.inject.Inject

class ConfigLocalDataSource @Inject constructor(
        private val preferences: SharedPreferences
) : ConfigDataSource {

    override fun getAllConfig(unitId: String): Single<Config> {
        // loadConfig runs at subscription time, on the subscribing thread.
        return Single.create { emitter -> emitter.onSuccess(loadConfig(unitId)) }
    }

    /**
     * apply() writes asynchronously, replacing any earlier entry for the same unit id.
     */
    override fun updateConfig(unitId: String, config: Config) {
        preferences.edit().putString(unitId, Gson().toJson(config)).apply()
    }

    override fun getValue(unitId: String, key: String): String {
        return loadConfig(unitId).getValue(key)
    }

    private fun loadConfig(unitId: String): Config {
        val json = preferences.getString(unitId, null)
        val type = object : TypeToken<Config>() {}.type

        return if (json != null) {
            try {
                Gson().fromJson<Config>(json, type)
            } catch (e: JsonParseException) {
                Config(HashMap())
            }

        } else {
            Config(HashMap())
        }
    }
}
