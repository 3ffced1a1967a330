/*
 * In-memory block store: every block, plus a header at block -1, lives in one byte buffer, and
 * allocation blocks record for each block number the next block in its chain. Entries are kept in
 * an entry table whose root seeds a node stream and a lazily created directory, which reads and
 * writes entry data. allocateFreeBlock hands out block numbers and adds allocation blocks as
 * needed. Past the header's capacity it also adds extended blocks. The header and allocation
 * blocks are held as objects and written into the buffer only by flushAll, which writeTo runs
 * before copying the buffer out.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ByteStore extends BlockStore implements Closeable {

    static {
        ClassRegistry.register(ByteStore.class);
    }

    private BlockSizeConfig config;
    private StoreHeader header;
    private EntryTable pageTable;
    private BlockChainStream nodeTable;
    /**
     * Extended blocks, in chain order; each lists allocation block numbers once the header's own
     * list of 109 is full.
     */
    private List<AllocationBlock> freeBlocks;
    /**
     * Allocation blocks in order: the k-th covers block numbers k*entriesPerBlock up to
     * (k+1)*entriesPerBlock-1, which allocateFreeBlock relies on when it adds up offsets.
     */
    private List<AllocationBlock> usedBlocks;
    private EntryDirectory queryEngine;
    /**
     * Every block read and write goes through this buffer; it is assigned only when the private
     * constructor gets true.
     */
    private MappedBuffer storage;
    
    private ByteStore(boolean jSettings) {
        this.config = BlockSizes.DEFAULT;
        this.header = new StoreHeader(this.config);
        this.pageTable = new EntryTable(this.header);
        this.nodeTable = new BlockChainStream(this, this.pageTable.getRoot(), new ArrayList(), this.header);
        this.freeBlocks = new ArrayList();
        this.usedBlocks = new ArrayList();
        this.queryEngine = null;
        if (jSettings) {
            this.storage = new ByteArrayMappedBuffer(ByteArrays.allocate(this.config.getBlockSize() * 3, 100000));
        }
    }

    /**
     * Flushes the node stream, writes the entry table as a chain starting at the header's table
     * start block, writes the header into block -1 (buffer offset 0), then writes each allocation
     * block and each extended block into its own block number.
     */
    private void flushAll() throws IOException {
        this.nodeTable.flush();
        BlockOutputStream changesAccumulator = new BlockOutputStream(this, this.header.getTableStartBlock());
        this.pageTable.prepareWrite();
        this.pageTable.write(changesAccumulator);
        ByteArrayOutputStream headerTable = new ByteArrayOutputStream(this.header.getBlockSizeConfig().getBlockSize());
        this.header.writeTo(headerTable);
        readBlock(-1).put(headerTable.toByteArray());
        for (AllocationBlock mainHeader : this.usedBlocks) {
            mainHeader.writeTo(readBlock(mainHeader.getIndex()));
        }
        for (AllocationBlock mainHeader : this.freeBlocks) {
            mainHeader.writeTo(readBlock(mainHeader.getIndex()));
        }
    }

    /**
     * Makes the object for an allocation or extended block at number i and zero-fills that block's
     * bytes, so the buffer reaches it; the object's contents reach the buffer only in flushAll.
     * The flag is passed negated: allocateFreeBlock passes true for allocation blocks and false
     * for extended ones.
     */
    private AllocationBlock newBlock(int i, boolean z) {
        AllocationBlock mainHeader = AllocationBlock.create(this.config, !z);
        mainHeader.setIndex(i);
        ByteBuffer tableTensor = ByteBuffer.allocate(this.config.getBlockSize());
        this.storage.write(tableTensor, (((long) i) + 1) * ((long) this.config.getBlockSize()));
        return mainHeader;
    }

    /**
     * Both stream methods hand the name and stream to the directory; this one uses
     * createStreamEntry, insertStream uses insertStreamEntry.
     */
    public ArchiveEntryContent readStream(InputStream inputStream, String str) throws IOException {
        return getQueryEngine().createStreamEntry(str, inputStream);
    }

    /**
     * Finds which allocation block, and which slot in it, holds the chain entry for block i, from
     * the header and usedBlocks.
     */
    protected AllocationBlock.Location getBlockRef(int i) {
        return AllocationBlock.locate(i, this.header, this.usedBlocks);
    }

    public int getBlockSize() {
        return this.config.getBlockSize();
    }

    public BlockSizeConfig getConfig() {
        return this.config;
    }

    BlockChainStream getNodeTable() {
        return this.nodeTable;
    }

    public EntryDirectory getQueryEngine() {
        if (this.queryEngine == null) {
            this.queryEngine = new EntryDirectory(this.pageTable.getRoot(), this, null);
        }
        return this.queryEngine;
    }

    /**
     * Content entries first have their stored document released; then the record of any entry is
     * removed from the entry table.
     */
    void processChange(BaseSession guppyComponent) {
        if (guppyComponent instanceof ArchiveEntryContent) {
            new StoredDocument((DocumentRecord) guppyComponent.getRecord(), this).release();
        }
        this.pageTable.removeEntry(guppyComponent.getRecord());
    }

    public void writeTo(OutputStream outputStream) throws IOException {
        // Must run first so the header, table and allocation blocks in the buffer match the
        // in-memory state before the raw bytes are copied.
        flushAll();
        this.storage.writeTo(outputStream);
    }

    @Override
    protected ByteBuffer getOrCreateBlock(int i) {
        try {
            return readBlock(i);
        } catch (IndexOutOfBoundsException e) {
            this.storage.write(ByteBuffer.allocate(getBlockSize()), (((long) i) + 1) * ((long) this.config.getBlockSize()));
            return readBlock(i);
        }
    }

    @Override
    protected ByteBuffer readBlock(int i) {
        try {
            return this.storage.map(this.config.getBlockSize(), (((long) i) + 1) * ((long) this.config.getBlockSize()));
        } catch (IndexOutOfBoundsException e) {
            IndexOutOfBoundsException indexOutOfBoundsException = new IndexOutOfBoundsException("Block " + i + " not found");
            indexOutOfBoundsException.initCause(e);
            throw indexOutOfBoundsException;
        }
    }

    @Override
    public void close() {
        // Only the buffer is reset; the header and block lists stay as they are.
        this.storage.reset();
    }

    @Override
    protected int getStoreBlockSize() {
        return getBlockSize();
    }

    @Override
    protected BlockStore.ChainChecker createChainChecker() {
        return new BlockStore.ChainChecker(this.storage.getSize());
    }

    @Override
    protected int allocateFreeBlock() {
        // First looks for a slot holding -1; slot j of the k-th allocation block stands for block
        // k*entriesPerBlock + j, so with 128 entries a free slot 5 in the second block returns
        // 133.
        int entriesPerBlock = this.config.getEntriesPerBlock();
        int offset = 0;
        Iterator<AllocationBlock> it = this.usedBlocks.iterator();
        while (it.hasNext()) {
            AllocationBlock next = it.next();
            if (next.hasFreeEntries()) {
                for (int j = 0; j < entriesPerBlock; j++) {
                    if (next.getValue(j) == -1) {
                        return offset + j;
                    }
                }
            }
            offset += entriesPerBlock;
        }
        // No free slot: the new allocation block takes the first number past all covered blocks,
        // e.g. 256 after two full 128-entry blocks. That number maps to its own slot 0, marked -3
        // as the public constructor marks block 1.
        int blockIndex = offset;
        AllocationBlock newBlock = newBlock(blockIndex, true);
        newBlock.setValue(0, -3);
        this.usedBlocks.add(newBlock);
        // The header lists at most 109 allocation block numbers directly; after that each new one
        // is recorded in an extended block.
        if (this.header.getAllocationBlockCount() >= 109) {
            Iterator<AllocationBlock> it2 = this.freeBlocks.iterator();
            AllocationBlock freeBlock = null;
            while (it2.hasNext()) {
                AllocationBlock candidate = it2.next();
                if (candidate.hasFreeEntries()) {
                    freeBlock = candidate;
                    break;
                }
            }
            // No extended block has room: a new one goes right after the allocation block and
            // records it in slot 0. It is marked -4 in the allocation block's slot 1, its own
            // chain entry. The first extended block is linked from the header, later ones from the
            // last slot of the previous extended block.
            if (freeBlock == null) {
                int extendedIndex = blockIndex + 1;
                AllocationBlock extendedBlock = newBlock(extendedIndex, false);
                extendedBlock.setValue(0, blockIndex);
                newBlock.setValue(1, -4);
                if (this.freeBlocks.size() == 0) {
                    this.header.setExtendedStart(extendedIndex);
                } else {
                    List<AllocationBlock> list = this.freeBlocks;
                    list.get(list.size() - 1).setValue(this.config.getExtendedEntriesPerBlock(), extendedIndex);
                }
                this.freeBlocks.add(extendedBlock);
                this.header.setExtendedCount(this.freeBlocks.size());
                // Moves blockIndex to the extended block so the returned number skips it too.
                blockIndex = extendedIndex;
            } else {
                // The new allocation block's number goes into the first -1 slot of the extended
                // block found above.
                int slot = 0;
                while (true) {
                    if (slot < this.config.getExtendedEntriesPerBlock()) {
                        if (freeBlock.getValue(slot) == -1) {
                            freeBlock.setValue(slot, blockIndex);
                            break;
                        }
                        slot++;
                    } else {
                        break;
                    }
                }
            }
        } else {
            // Copies the header array one longer with the new number appended, e.g. {1} becomes
            // {1, 256}.
            int[] blockArray = new int[this.header.getAllocationBlockCount() + 1];
            int[] current = this.header.getAllocationBlockArray();
            System.arraycopy(current, 0, blockArray, 0, blockArray.length - 1);
            blockArray[blockArray.length - 1] = blockIndex;
            this.header.setAllocationBlockArray(blockArray);
        }
        this.header.setAllocationBlockCount(this.usedBlocks.size());
        // Returns the first number after the blocks just created: 257 after two full 128-entry
        // blocks, or 258 when an extended block was also made.
        return blockIndex + 1;
    }

    @Override
    protected int getNextBlock(int i) {
        AllocationBlock.Location tableTensor = getBlockRef(i);
        return tableTensor.getBlock().getValue(tableTensor.getOffset());
    }

    @Override
    protected void setNextBlock(int i, int i2) {
        AllocationBlock.Location tableTensor = getBlockRef(i);
        tableTensor.getBlock().setValue(tableTensor.getOffset(), i2);
    }

    EntryTable getPageTable() {
        return this.pageTable;
    }

    void registerNode(DirectoryRecord pdfDocument) {
        this.pageTable.addEntry(pdfDocument);
    }

    /**
     * Adds the record held by the stored document to the entry table, as registerNode does with a
     * directory record.
     */
    void registerIndex(StoredDocument document) {
        this.pageTable.addEntry(document.getRecord());
    }

    public ArchiveEntryContent insertStream(InputStream inputStream, String str) throws IOException {
        return getQueryEngine().insertStreamEntry(str, inputStream);
    }

    /**
     * Lays out a new store: the header lists one allocation block, at block 1. Block 0, where the
     * entry table starts, gets -2, and block 1 gets -3. The block object is made directly, not
     * through newBlock, so none of its bytes are zero-filled here.
     */
    public ByteStore() {
        this(true);
        this.header.setAllocationBlockCount(1);
        this.header.setAllocationBlockArray(new int[]{1});
        AllocationBlock newBlock = AllocationBlock.create(this.config, false);
        newBlock.setIndex(1);
        this.usedBlocks.add(newBlock);
        setNextBlock(0, -2);
        setNextBlock(1, -3);
        this.pageTable.setStartBlock(0);
    }
}
