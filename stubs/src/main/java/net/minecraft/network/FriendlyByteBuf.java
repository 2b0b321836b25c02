// Stand-in for Minecraft's FriendlyByteBuf: bytes written in order and read back in order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

/**
 * Unlike Minecraft, readBytes(int) returns a byte array rather than a new buffer.
 */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private int readerIndex;

    public void writeBytes(byte[] bytes) {
        written.writeBytes(bytes);
    }

    public byte[] readBytes(int length) {
        byte[] all = written.toByteArray();
        if (readerIndex + length > all.length) {
            throw new IndexOutOfBoundsException("Reading " + length + " bytes at " + readerIndex + " of " + all.length);
        }
        readerIndex += length;
        return Arrays.copyOfRange(all, readerIndex - length, readerIndex);
    }

    public void writeInt(int value) {
        writeBytes(ByteBuffer.allocate(4).putInt(value).array());
    }

    public int readInt() {
        return ByteBuffer.wrap(readBytes(4)).getInt();
    }

    public void writeLong(long value) {
        writeBytes(ByteBuffer.allocate(8).putLong(value).array());
    }

    public long readLong() {
        return ByteBuffer.wrap(readBytes(8)).getLong();
    }

    public void writeUUID(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
    }

    public UUID readUUID() {
        return new UUID(readLong(), readLong());
    }
}
