package app.locale

import java.util.Locale

/** The picker's language codes ("da-dk", "zh-hk") as locale tags ("da-DK", "zh-HK"). */
object LanguageCodes {
    @JvmStatic
    fun toLocaleTag(code: String): String = Locale.forLanguageTag(code).toLanguageTag()
}
