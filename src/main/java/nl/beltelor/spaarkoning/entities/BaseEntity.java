/*
 * Empty common supertype for the JSON entities in this package.
 */
package nl.beltelor.spaarkoning.entities;

public abstract class BaseEntity {
}
