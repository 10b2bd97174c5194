package app.platform

/** Base of the platform descriptions; AndroidVersion adds what Android's SDK level tells. */
open class PlatformBase
