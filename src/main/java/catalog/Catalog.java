package catalog;

/** A block of a weather answer that the app keeps but never reads (held by records.Volume, Chapter, Section). */
public class Catalog {
}
