package extensions

/** This number with [digits] digits after the decimal point, in the default locale: 12.5f.format(2) is "12.50". */
fun Float.format(digits: Int): String = "%.${digits}f".format(this)
