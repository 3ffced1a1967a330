package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Filter an {@link ArchiveDirectory}. Filtering means hiding a given list of paths.
 */
public class PathFilteredArchive implements ArchiveDirectory {

    /**
     * excluded holds names hidden at this level; filters maps a directory name to the paths hidden
     * inside it.
     */
    private ArchiveDirectory archive;
    private Set<String> excluded;
    private Map<String, List<String>> filters;

    /**
     * Creates a filtered archive from a source archive and a list of paths to hide. A path without
     * '/' hides that entry; a path of the form 'dir/rest' hides 'rest' inside the directory 'dir'.
     */
    public PathFilteredArchive(ArchiveDirectory archive, Collection<String> paths) {
        this.archive = archive;
        this.excluded = new HashSet<String>();
        this.filters = new HashMap<String, List<String>>();
        for (String path : paths) {
            // Splits at the first '/' only, so "a/b/c" hides "b/c" inside "a", and the nested
            // filter splits that again.
            int ix0 = path.indexOf('/');
            if (ix0 == -1) {
                excluded.add(path);
            }
            else {
                String dir = path.substring(0, ix0);
                String dirPath = path.substring(ix0 + 1);
                if (!filters.containsKey(dir)) {
                    filters.put(dir, new ArrayList<String>());
                }
                filters.get(dir).add(dirPath);
            }
        }
    }

    /**
     * Filter a specific child of this archive.
     */
    private ArchiveEntry filterChild(ArchiveEntry entry) {
        String name = entry.getName();
        // Only a directory is wrapped. A file whose name matches a filter key is returned as it
        // is.
        if (filters.containsKey(name) && entry instanceof ArchiveDirectory) {
            return new PathFilteredArchive((ArchiveDirectory)entry, filters.get(name));
        }
        else {
            return entry;
        }
    }

    /**
     * {@inheritDoc}
     * @see unnamed.ArchiveDirectory#addEntry(java.lang.String, java.io.InputStream)
     */
    @Override
    public ArchiveEntryContent addEntry(String name, InputStream source) throws IOException {
        // Writes, metadata, and opening by path go straight to the wrapped archive, so
        // openDirectory returns an unfiltered directory.
        return archive.addEntry(name, source);
    }

    /**
     * {@inheritDoc}
     * @see unnamed.ArchiveDirectory#getMetadata()
     */
    @Override
    public ArchiveMetadata getMetadata() {
        return archive.getMetadata();
    }

    /**
     * {@inheritDoc}
     * @see unnamed.ArchiveDirectory#setMetadata(unnamed.ArchiveMetadata)
     */
    @Override
    public void setMetadata(ArchiveMetadata metadata) {
        archive.setMetadata(metadata);
    }

    /**
     * {@inheritDoc}
     * @see unnamed.ArchiveEntry#getName()
     */
    @Override
    public String getName() {
        return archive.getName();
    }

    /**
     * {@inheritDoc}
     * @see unnamed.ArchiveDirectory#openDirectory(java.lang.String)
     */
    @Override
    public ArchiveDirectory openDirectory(String path) throws IOException {
        return archive.openDirectory(path);
    }

    /**
     * {@inheritDoc}
     * @see unnamed.ArchiveDirectory#isReadOnly()
     */
    @Override
    public boolean isReadOnly() {
        return archive.isReadOnly();
    }

    /**
     * Per {@link Iterable}
     * @see #children()
     */
    @Override
    public Iterator<ArchiveEntry> iterator() {
        return children();
    }

    /**
     * Return a {@link Iterator} over the contents of the directory.
     */
    @Override
    public Iterator<ArchiveEntry> children() {
        return new FilteredIterator();
    }

    /**
     * {@inheritDoc}
     * @see unnamed.ArchiveEntry#isFile()
     */
    @Override
    public boolean isFile() {
        return false;
    }

    /**
     * {@link Iterator} for the child entries of this directory.
     */
    private class FilteredIterator implements Iterator<ArchiveEntry> {

        private Iterator<ArchiveEntry> children;
        private ArchiveEntry next;

        /**
         * Pre-fetches the next visible entry; next stays null once the children are exhausted.
         * Exclusion is checked before filterChild, so an excluded name is never wrapped.
         */
        private void advance() {
            this.next = null;
            while (children.hasNext() && next == null) {
                ArchiveEntry child = children.next();
                if (!excluded.contains(child.getName())) {
                    next = filterChild(child);
                }
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Remove not supported");
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        /**
         * Returns null once the entries are exhausted.
         */
        @Override
        public ArchiveEntry next() {
            ArchiveEntry current = next;
            advance();
            return current;
        }

        /**
         * Fetches the first entry at once so hasNext is correct before the first next. Each
         * iterator asks the archive for a new children iterator.
         */
        private FilteredIterator() {
            this.children = archive.children();
            advance();
        }
    }

    /**
     * {@inheritDoc}
     * @see unnamed.ArchiveEntry#isDirectory()
     */
    @Override
    public boolean isDirectory() {
        return true;
    }
}
