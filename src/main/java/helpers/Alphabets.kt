package helpers

/**
 * The letters of the alphabets the dictionary's A-Z filter offers, lowercase, in alphabetical
 * order. A language without its own alphabet here uses [english].
 */
object Alphabets {
    val english = "abcdefghijklmnopqrstuvwxyz"

    val french = "abcdefghijklmnopqrstuvwxyz"

    val ukrainian = "абвгґдеєжзиіїйклмнопрстуфхцчшщьюя"

    val russian = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя"

    val arabic = "ابتثجحخدذرزسشصضطظعغفقكلمنهوي"
}
