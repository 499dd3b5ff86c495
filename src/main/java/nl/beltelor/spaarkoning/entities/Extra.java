package nl.beltelor.spaarkoning.entities;

/**
 * Extra data of an error; nothing reads it.
 */
public class Extra extends BaseEntity {
}
