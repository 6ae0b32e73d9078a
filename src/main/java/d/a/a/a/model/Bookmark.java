/*
 * One outline entry; level sets its indent in the bookmark list.
 */
package d.a.a.a.model;

public class Bookmark {
    public int level;
    public long offset;
    public String title;
}
