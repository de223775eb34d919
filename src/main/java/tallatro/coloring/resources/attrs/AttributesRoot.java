/*
 * Empty final class in the attributes package, declaring no members.
 */
package tallatro.coloring.resources.attrs;

public final class AttributesRoot {
}
