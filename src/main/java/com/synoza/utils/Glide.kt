package com.synoza.utils

import w2.a_2

/**
 * Adds no members of its own; all behaviour comes from a_2.
 */
class Glide : a_2()
