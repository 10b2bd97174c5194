package com.synoza.utils

import com.bumptech.glide.module.AppGlideModule

/**
 * Adds no members of its own; all behaviour comes from AppGlideModule.
 */
class Glide : AppGlideModule()
