package exercisedata

/**
 * Base of every exercise type's data (Exercise3Data ... Exercise11Data, UnknownExerciseData);
 * Exercise.ExercisePolymorphicSerializer picks the subclass from the exercise's type.
 */
abstract class ExerciseData
