/*
 * Row data for one file; size holds preformatted text such as "1.50 KB".
 */
package d.a.a.a.model;

public class FileItem {
    public boolean hidden;
    public String name, path, size;
    public long lastModified;
}
