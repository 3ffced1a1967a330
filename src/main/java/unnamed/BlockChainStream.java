/*
 * Stores 64-byte small blocks inside a chain of big blocks held by an outer ByteStore, and keeps
 * their next-block links in AllocationBlock tables whose own big blocks are chained from the file
 * header. getBlock walks the chainTable stream to the big block that holds a small block and
 * slices 64 bytes out of it. getOrCreateBlock grows that big-block chain one block at a time when
 * a read falls past its end. getFreeBlock, getNextBlock and setNextBlock work on the small-block
 * tables, and flush writes those tables back and sums their used entries into the root entry's
 * size.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

/**
 * Reads and allocates 64-byte small blocks held within a chain of big blocks.
 */
public class  BlockChainStream extends BlockStore {

    /** Size in bytes of a small block. */
    private static final int PARTIAL_BIG_BLOCK_SIZE = 64;

    /**
     * Root entry whose start block begins the big-block chain; its size bounds the tracker made by
     * createChainTracker.
     */
    private RootEntry allocation;

    /**
     * Small-block allocation tables in chain order; getFreeBlock appends to it and flush writes
     * each one back to its big block.
     */
    private List<AllocationBlock> chain;

    private FileHeader header;

    private ByteStore store;

    /**
     * Stream over the big-block chain that holds the small blocks; getOrCreateBlock replaces it
     * when it starts a new chain.
     */
    private BlockStream chainTable;

    BlockChainStream(ByteStore store, RootEntry allocation, List<AllocationBlock> chain, FileHeader header) {
        this.store = store;
        this.chain = chain;
        this.header = header;
        this.allocation = allocation;
        this.chainTable = new BlockStream(store, allocation.getStartBlock());
    }

    @Override
    protected ByteBuffer getOrCreateBlock(int smallBlockNum) {
        // A start index of -2 means no big block is chained yet, so there is nothing to read and a
        // block has to be allocated first.
        boolean wasListBased = (chainTable.getStartBlockIndex() == -2);
        if (!wasListBased) {
            try {
                // An IndexOutOfBoundsException from getBlock means the small block lies past the
                // last big block, so the code falls through and adds one.
                return getBlock(smallBlockNum);
            } catch (IndexOutOfBoundsException e) {
                // Continue.
            }
        }

        // The new big block comes from the outer store's allocator, not from this class's
        // small-block getFreeBlock.
        int allocatedBlockIdx = store.getFreeBlock();
        store.getOrCreateBlock(allocatedBlockIdx);

        if (wasListBased) {
            // No chain yet: the new block becomes its start.
            store.getEntryTable().getRootEntry().setStartBlock(allocatedBlockIdx);
            // The stream is rebuilt so that later reads start from the new block.
            chainTable = new BlockStream(store, allocatedBlockIdx);
        } else {
            // Append the new block to the existing chain.
            int oldTerminator = chainTable.getStartBlockIndex();
            BlockStore.ChainTracker blocks = store.createChainTracker();

            // Find the end of the chain.
            int nextBlock = oldTerminator;
            // Follows the outer store's next-block links until the -2 terminator, leaving
            // nextBlock on the last block of the chain.
            while (true) {
                blocks.visit(nextBlock);

                int val = store.getNextBlock(nextBlock);
                if (val == -2) {
                    break;
                }
                nextBlock = val;
            }

            // Link the old end of the chain to the new block.
            store.setNextBlock(nextBlock, allocatedBlockIdx);
        }

        // Mark this block as the end of the chain, and retry to read it.
        store.setNextBlock(allocatedBlockIdx, -2);
        // Each call adds at most one big block, so a request several big blocks past the end
        // recurses once per missing block until getBlock succeeds.
        return getOrCreateBlock(smallBlockNum);
    }

    @Override
    protected ByteBuffer getBlock(int smallBlockNum) {
        // Byte offset of the small block within the stream
        int position = smallBlockNum * PARTIAL_BIG_BLOCK_SIZE;

        // Example with 512-byte big blocks: small block 10 starts at byte 640, which is big block
        // 1 at offset 128.
        int bigBlockNumber = (position / store.getBigBlockSize());

        int offsetInBigBlock = (position % store.getBigBlockSize());

        Iterator<ByteBuffer> it = chainTable.getBlockIterator();

        for (int i = 0; i < bigBlockNumber; ++i) {
            it.next();
        }
        ByteBuffer bb = it.next();
        if (bb == null) {
            throw new IndexOutOfBoundsException(
                    "Big block " + bigBlockNumber + " outside stream");
        }

        // Moving the position before slice makes the slice start at the small block, and the limit
        // then cuts it to 64 bytes.
        bb.position(bb.position() + offsetInBigBlock);
        ByteBuffer dup = bb.slice();
        dup.limit(PARTIAL_BIG_BLOCK_SIZE);
        return dup;
    }

    @Override
    protected BlockStore.ChainTracker createChainTracker() {
        return new BlockStore.ChainTracker(allocation.getSize());
    }

    /**
     * Returns the index of the first table entry equal to -1, counting entries across all tables
     * in order; with 128 entries per table, a free slot at position 5 of the second table gives
     * 133.
     */
    @Override
    protected int getFreeBlock() {
        int bsize = store.getBlockSizeInfo().getEntriesPerBlock();
        int recordCount = 0;

        Iterator<AllocationBlock> i = chain.iterator();
        while (i.hasNext()) {
            AllocationBlock mfat = i.next();

            if (mfat.hasFreeEntries()) {

                for (int j = 0; j < bsize; j++) {
                    if (mfat.getValueAt(j) == -1) {
                        return recordCount + j;
                    }
                }
            }
            // Tables without free entries are skipped whole, but their entries still count toward
            // the index.
            recordCount += bsize;
        }

        // When no table has a free entry, a new empty table is added; the index of its first entry
        // equals the total number of entries in all earlier tables, which is the value returned.
        AllocationBlock mfat = AllocationBlock.createEmpty(store.getBlockSizeInfo(), false);
        int idx = store.getFreeBlock();
        mfat.setBlockIndex(idx);
        // The new table's big block is linked onto the end of the small-table chain named in the
        // header, or becomes that chain's start when it is empty.
        if (this.header.getSmallTableBlockCount() != 0) {
            BlockStore.ChainTracker blocks = store.createChainTracker();

            int nextBlock = header.getSmallTableStart();
            while (true) {
                blocks.visit(nextBlock);

                int val = store.getNextBlock(nextBlock);
                if (val == -2) {
                    break;
                }
                nextBlock = val;
            }
            store.setNextBlock(nextBlock, idx);
            header.setSmallTableBlockCount(header.getSmallTableBlockCount() + 1);
        } else {
            this.header.setSmallTableStart(idx);
            this.header.setSmallTableBlockCount(1);
        }
        // The new table block becomes the terminator of the small-table chain.
        store.setNextBlock(idx, -2);
        chain.add(mfat);
        return recordCount;
    }

    @Override
    protected int getNextBlock(int block) {
        // chainEntry maps a small-block index to its table and the slot within it; setNextBlock
        // uses the same mapping.
        AllocationBlock.BlockAndIndex bme = chainEntry(block);
        return bme.getAllocationBlock().getValueAt(bme.getIndex());
    }

    @Override
    protected void setNextBlock(int block, int val) {
        AllocationBlock.BlockAndIndex bme = chainEntry(block);
        bme.getAllocationBlock().setValueAt(bme.getIndex(), val);
    }

    @Override
    protected int getBlockSize() {
        return 64;
    }

    protected AllocationBlock.BlockAndIndex chainEntry(int offset) {
        return AllocationBlock.getBlockAndIndex(offset, header, chain);
    }

    void flush() {
        int blocks = 0;

        Iterator<AllocationBlock> iterator = chain.iterator();

        while (iterator.hasNext()) {
            AllocationBlock mfe = iterator.next();
            mfe.writeData(store.getBlock(mfe.getBlockIndex()));
            // A table with no free entries counts all its entries, and any other table counts only
            // its used ones.
            blocks += !mfe.hasFreeEntries() ? store.getBlockSizeInfo().getEntriesPerBlock() : mfe.getUsedEntries(false);
        }

        // The summed entry count becomes the root entry's size.
        store.getEntryTable().getRootEntry().setSize(blocks);
    }

}
