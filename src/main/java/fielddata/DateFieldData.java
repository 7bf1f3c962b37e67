package fielddata;

/**
 * The field data of the date components (STEPPER, DATE, DATE_V2), as
 * SectionComponentFieldDataTypeAdapter reads it; no file reads more of it than the TypedModel
 * members.
 */
public class DateFieldData extends TypedModel {
}
