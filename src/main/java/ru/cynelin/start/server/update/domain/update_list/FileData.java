/*
 * Value object for one downloadable file, compared by its size, checksum, path and url together.
 */
package ru.cynelin.start.server.update.domain.update_list;

public class FileData {

    private long size;
    private String md5;
    private String path;
    private String url;

    public FileData() {
    }

    public FileData(long size, String md5, String path, String url) {
        this.size = size;
        this.md5 = md5;
        this.path = path;
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FileData fileData = (FileData) o;

        if (size != fileData.size) {
            return false;
        }
        // md5, path and url are dereferenced directly, so equals and hashCode expect them to be
        // non-null.
        if (!md5.equals(fileData.md5)) {
            return false;
        }
        if (!path.equals(fileData.path)) {
            return false;
        }
        return url.equals(fileData.url);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit size into an int by XOR of its high and low halves: a size of 2^32+5
        // has high half 1 and low half 5, giving 4.
        int result = (int) (size ^ (size >>> 32));
        // Each further field is mixed in with the usual multiply-by-31 step, using the same fields
        // as equals so equal objects hash alike.
        result = 31 * result + md5.hashCode();
        result = 31 * result + path.hashCode();
        result = 31 * result + url.hashCode();
        return result;
    }

}
