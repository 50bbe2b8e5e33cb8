/*
 * Holds a countryName and countryCode pair with a mutable isSelected flag that defaults to false.
 */
package app.language

data class Language(val countryName:String, val countryCode:String, var isSelected:Boolean = false)
