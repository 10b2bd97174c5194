package app.model

/** A model that Labeled extends. */
interface Identifiable
