/*
 * Declares an internal empty class with no fields, methods or behaviour.
 */
package app.viewmodel

internal class ViewModelLazyMarker
