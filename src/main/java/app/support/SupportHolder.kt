package app.support

import kotlin.jvm.internal.h_2

class SupportHolder(_io: h_2)
