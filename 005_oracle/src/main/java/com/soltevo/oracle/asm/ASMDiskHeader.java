package com.soltevo.oracle.asm;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * The header block of an ASM disk (the first 4096 bytes). It names the disk group the disk belongs
 * to (32 bytes at offset 104, zero padded), and carries a checksum (4 bytes at offset 12) chosen
 * so that the 32-bit words of the block XOR to zero. Connecting a disk copy under another disk
 * group name means rewriting that name and the checksum.
 */
public class ASMDiskHeader {

	private static final NALogger logger = NALogger.getLogger(ASMDiskHeader.class);

	private static final int BLOCK_SIZE = 4096;
	private static final int CHECKSUM_OFFSET = 12;
	private static final int GROUP_NAME_OFFSET = 104;
	private static final int NAME_LENGTH = 32;
	/** ASM names are at most 30 characters. */
	private static final int MAX_NAME_LENGTH = 30;

	private static final Charset ASCII = Charset.forName("US-ASCII");

	private final File disk;

	public ASMDiskHeader(File disk) {
		this.disk = disk;
	}

	/**
	 * Writes the disk group name (upper case, at most 30 characters) and a new checksum.
	 */
	public void writeDiskGroupName(String diskGroupName) {
		if (diskGroupName.length() > MAX_NAME_LENGTH) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.ASM_HEADER_DISK_NAME_TOO_LONG, diskGroupName, MAX_NAME_LENGTH));
		}
		if (!diskGroupName.equals(diskGroupName.toUpperCase())) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.ASM_HEADER_DISK_NAME_NOT_ALL_UPPER_CASE, diskGroupName));
		}
		logger.info(MsgKey.ASM_HEADER_WRITING_DISK_GROUP_NAME, diskGroupName, disk.getAbsolutePath());
		try {
			RandomAccessFile file = new RandomAccessFile(disk, "rw");
			try {
				byte[] block = new byte[BLOCK_SIZE];
				file.seek(0);
				file.readFully(block);

				byte[] name = diskGroupName.getBytes(ASCII);
				for (int i = 0; i < NAME_LENGTH; i++) {
					block[GROUP_NAME_OFFSET + i] = i < name.length ? name[i] : 0;
				}

				ByteBuffer buffer = ByteBuffer.wrap(block).order(ByteOrder.nativeOrder());
				buffer.putInt(CHECKSUM_OFFSET, 0);
				int checksum = 0;
				for (int offset = 0; offset < BLOCK_SIZE; offset += 4) {
					checksum ^= buffer.getInt(offset);
				}
				buffer.putInt(CHECKSUM_OFFSET, checksum);

				file.seek(0);
				file.write(block);
				file.getFD().sync();
			} finally {
				file.close();
			}
		} catch (IOException e) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.ASM_HEADER_IO_EXCEPTION, disk.getAbsolutePath(),
					e.getLocalizedMessage()), e);
		}
	}
}
