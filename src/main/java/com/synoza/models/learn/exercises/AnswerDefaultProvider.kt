/*
 * Wraps Exercise11Data.Answer.DEFAULT in a no-argument function, so each call returns that value.
 */
package com.synoza.models.learn.exercises

val AnswerDefaultProvider: () -> Exercise11Data.Answer = { Exercise11Data.Answer.DEFAULT }
