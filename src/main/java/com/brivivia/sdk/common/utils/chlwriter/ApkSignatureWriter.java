/*
 * Rewrites the APK Signing Block of an APK file in place so that ID-keyed payload blocks can be
 * added, replaced or removed. Every public entry point ends in rewriteSigningBlock and passes a
 * BlockEditor that turns the parsed block map into the list to write. rewriteSigningBlock reads
 * the existing block through SigningBlockReader, strips the padding block and later recomputes it,
 * and writes the new blocks at the old block's offset. It then moves everything that followed the
 * old block up behind the new blocks, truncates the file and patches one 4-byte field located from
 * the EOCD offset.
 */
package com.brivivia.sdk.common.utils.chlwriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class ApkSignatureWriter {

    /**
     * Callback that receives the existing blocks keyed by ID, with the padding block already
     * removed, and returns the complete list to write; any block it leaves out is dropped from the
     * file.
     */
    public interface BlockEditor {
        SigningBlockList editBlocks(Map<Integer, ByteBuffer> map);
    }

    public static void writeStringBlock(File apk, final int id, String value) throws IOException, ApkSignatureException {
        // Overloads without preserveSpace pass false, so the data after the signing block is held
        // in a byte array during the rewrite instead of a temporary file.
        writeStringBlock(apk, id, value, false);
    }

    public static void writeStringBlock(File apk, final int id, String value, boolean preserveSpace) throws IOException, ApkSignatureException {
        // The value is encoded as UTF-8 with no terminator or length prefix; a null value throws
        // NullPointerException here, before the file is opened.
        byte[] utf8 = value.getBytes("UTF-8");
        ByteBuffer data = ByteBuffer.allocate(utf8.length);
        data.order(ByteOrder.LITTLE_ENDIAN);
        data.put(utf8, 0, utf8.length);
        ((Buffer) data).flip();
        // The flip above sets the limit to the byte count and the position to 0, so the payload
        // passed on is readable from its first byte.
        writeBufferBlock(apk, id, data, preserveSpace);
    }

    public static void writeBufferBlock(File apk, int id, ByteBuffer data) throws IOException, ApkSignatureException {
        writeBufferBlock(apk, id, data, false);
    }

    public static void writeBufferBlock(File apk, int id, ByteBuffer data, boolean preserveSpace) throws IOException, ApkSignatureException {
        Map<Integer, ByteBuffer> map = new HashMap<>();
        map.put(id, data);
        writeBlocks(apk, map, preserveSpace);
    }

    public static void writeBlocks(File apk, final Map<Integer, ByteBuffer> blocks) throws IOException, ApkSignatureException {
        writeBlocks(apk, blocks, false);
    }

    public static void writeBlocks(File apk, final Map<Integer, ByteBuffer> blocks, boolean preserveSpace) throws IOException, ApkSignatureException {
        rewriteSigningBlock(apk, new BlockEditor() {
                @Override
                public SigningBlockList editBlocks(Map<Integer, ByteBuffer> origin) {
                    // Entries in blocks overwrite existing blocks with the same ID; a null or
                    // empty map rewrites the existing blocks unchanged apart from the recomputed
                    // padding.
                    if (blocks != null && !blocks.isEmpty()) {
                        origin.putAll(blocks);
                    }
                    SigningBlockList result = new SigningBlockList();
                    // Output order follows the iteration order of the map that parseBlocks
                    // returned, not the order of the caller's blocks.
                    for (Map.Entry<Integer, ByteBuffer> entry : origin.entrySet()) {
                        result.add(new SigningBlock(entry.getKey().intValue(), entry.getValue()));
                    }
                    return result;
                }
            }, preserveSpace);
    }

    public static void removeBlock(File apk, int id) throws IOException, ApkSignatureException {
        removeBlock(apk, id, false);
    }

    public static void removeBlock(File apk, final int id, boolean preserveSpace) throws IOException, ApkSignatureException {
        rewriteSigningBlock(apk, new BlockEditor() {
                @Override
                public SigningBlockList editBlocks(Map<Integer, ByteBuffer> origin) {
                    SigningBlockList result = new SigningBlockList();
                    for (Map.Entry<Integer, ByteBuffer> entry : origin.entrySet()) {
                        int key = entry.getKey().intValue();
                        // Every block whose ID differs from id is kept; if no block has that ID,
                        // the file is still rewritten with the same set.
                        if (key != id) {
                            result.add(new SigningBlock(entry.getKey().intValue(), entry.getValue()));
                        }
                    }
                    return result;
                }
            }, preserveSpace);
    }

    public static void rewriteSigningBlock(File apk, BlockEditor editor, boolean preserveSpace) throws IOException, ApkSignatureException {
        RandomAccessFile r = null;
        FileChannel zipChannel = null;
        try {
            r = new RandomAccessFile(apk, "rw");
            zipChannel = r.getChannel();
            long eocdOffset = SigningBlockReader.findEocdOffset(zipChannel);
            long cdOffset = SigningBlockReader.findSigningBlockOffset(zipChannel, eocdOffset);
            // readSigningBlock yields the block bytes and blockOffset, where the new blocks will
            // be written; cdOffset marks the start of the data that gets moved.
            Pair<ByteBuffer, Long> pair = SigningBlockReader.readSigningBlock(zipChannel, cdOffset);
            ByteBuffer originBlockBuf = pair.first();
            long blockOffset = pair.second().longValue();
            Map<Integer, ByteBuffer> originBlocks = SigningBlockReader.parseBlocks(originBlockBuf);
            // The rewrite is refused with IOException when the parsed map has no entry under the
            // ID that the message names as the v2 block.
            ByteBuffer v2Block = originBlocks.get(1896449818);
            if (v2Block == null) {
                throw new IOException("No APK Signature Scheme v2 block in APK Signing Block");
            }
            // The padding entry is taken out before the editor runs, so editors never see or keep
            // it; padInserted records whether one existed so it can be rebuilt for the new size.
            boolean padInserted = originBlocks.remove(1114793335) != null;
            SigningBlockList newBlocks = editor.editBlocks(originBlocks);
            if (padInserted) {
                // re-add the padding block so the signing block stays aligned to 4096 bytes
                Iterator<SigningBlock> iterator = newBlocks.getBlocks().iterator();
                int blocksSize = 0;
                while (iterator.hasNext()) {
                    blocksSize += iterator.next().getSize();
                }
                blocksSize += 8;
                int signingBlockLength = blocksSize + 8 + 16;
                // An exact multiple of 4096 needs no padding block, so none is added even though
                // one existed before.
                if (signingBlockLength % 4096 != 0) {
                    // Example: for a signingBlockLength of 5000, 5000 % 4096 = 904 and padLen =
                    // 4084 - 904 = 3180; for a remainder of 4090, 4084 - 4090 = -6, and the wrap
                    // below turns it into 4090.
                    int padLen = 4084 - signingBlockLength % 4096;
                    if (padLen < 0) {
                        padLen += 4096;
                    }
                    ByteBuffer padChunk = ByteBuffer.allocate(padLen);
                    padChunk.order(ByteOrder.LITTLE_ENDIAN);
                    newBlocks.add(new SigningBlock(1114793335, padChunk));
                }
            }
            // When either offset is 0, nothing is written and the file stays as it was, although
            // the editor has already run.
            if (blockOffset != 0 && cdOffset != 0) {
                File copyFile = null;
                byte[] writeBuffer = null;
                // Everything from cdOffset to the end of the file is saved first, because writing
                // the new blocks at blockOffset can overwrite it when they grow.
                r.seek(cdOffset);
                if (preserveSpace) {
                    // preserveSpace copies that tail in 1024-byte chunks to a randomly named file
                    // beside the APK instead of a heap array; the copy is deleted once it has been
                    // written back, or when writing it back fails.
                    copyFile = new File(apk.getParent(), UUID.randomUUID().toString());
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(copyFile);
                        byte[] data = new byte[1024];
                        while (true) {
                            int encount = r.read(data);
                            if (encount > 0) {
                                fos.write(data, 0, encount);
                            } else {
                                fos.close();
                                break;
                            }
                        }
                    } catch (Throwable th) {
                        if (fos != null) {
                            fos.close();
                        }
                        throw th;
                    }
                } else {
                    writeBuffer = new byte[(int) (zipChannel.size() - cdOffset)];
                    r.read(writeBuffer);
                }
                // Positioning the channel also moves r's file pointer, because both share one file
                // position, so writeTo starts at blockOffset.
                zipChannel.position(blockOffset);
                long newSigningBlockSize = newBlocks.writeTo(r);
                if (preserveSpace) {
                    FileInputStream input = null;
                    try {
                        input = new FileInputStream(copyFile);
                        byte[] data2 = new byte[1024];
                        while (true) {
                            int encount2 = input.read(data2);
                            if (encount2 > 0) {
                                r.write(data2, 0, encount2);
                            } else {
                                input.close();
                                copyFile.delete();
                                break;
                            }
                        }
                    } catch (Throwable th2) {
                        if (input != null) {
                            input.close();
                        }
                        copyFile.delete();
                        throw th2;
                    }
                } else {
                    r.write(writeBuffer);
                }
                // Truncating at the current pointer drops leftover bytes when the new block is
                // shorter than the old one.
                r.setLength(r.getFilePointer());
                r.seek(zipChannel.size() - eocdOffset);
                // The pointer ends 6 bytes before zipChannel.size() - eocdOffset, and the 4 bytes
                // there are replaced.
                r.seek(r.getFilePointer() - 6);
                ByteBuffer buffer = ByteBuffer.allocate(4);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                // The expression reduces to blockOffset + newSigningBlockSize + 8; for a
                // blockOffset of 1000 and a written size of 4088, it stores 5096. The value is
                // narrowed to int and written little-endian.
                buffer.putInt((int) (newSigningBlockSize + cdOffset + 8L - (cdOffset - blockOffset)));
                ((Buffer) buffer).flip();
                r.write(buffer.array());
            }
        } catch (Throwable th3) {
            // On any failure, the channel and the file are closed before the throwable is
            // rethrown; the success path closes them after the try.
            if (zipChannel != null) {
                zipChannel.close();
            }
            if (r != null) {
                r.close();
            }
            throw th3;
        }
        if (zipChannel != null) {
            zipChannel.close();
        }
        r.close();
    }
}
