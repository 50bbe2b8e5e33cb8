package app.stub

/**
 * Has no members or body, so nothing in it runs.
 */
class StubHolder
