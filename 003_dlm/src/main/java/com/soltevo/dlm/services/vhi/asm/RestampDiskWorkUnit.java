package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.repository.host.ASMDisk;
import com.soltevo.dlm.repository.host.ASMDiskGroup;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.HostSessionWorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

/**
 * Rewrites the disk group name in the first 4096 bytes of an ASM disk or file. It then recomputes
 * the header parity so the XOR of all its 32-bit words stays zero.
 */
public class RestampDiskWorkUnit extends HostSessionWorkUnit
{
	private SMOLogger logger = GlobalContext.getLogger(RestampDiskWorkUnit.class);
	// The disk we wish to modify; where we get the disk group name from
	private ASMDisk disk;
	// The file object on the host corresponding to the disk we wish to modify.
	private File hostDeviceFile;
	
	// Size of ASM header
	protected static final int ASM_HEADER_SIZE = 4096;
	// Offset in bytes of the disk group name
	protected static final int DISK_GROUP_NAME_BYTE_OFFSET = 104;
	// Length in bytes of the disk group name
	protected static final int DISK_GROUP_NAME_BYTE_LENGTH = 30;
	
	/**
	 * Default disk parity word offset.
	 */
	protected static final int PARITY_WORD_OFFSET = 3;
	
	/**
	 * Disk parity byte offset.
	 */
	protected static final int PARITY_BYTE_OFFSET = 12;
	
	protected RestampDiskWorkUnit(ASMDisk disk, File hostDeviceFile)
	{
		this.disk = disk;
		this.hostDeviceFile = hostDeviceFile;
	}
	
	/**
	 * Creates the work unit from an <code>Operand</code>. The disk and the
	 * device file are not set by this constructor.
	 * 
	 * @param inOperand the <code>Operand</code>
	 */
	public RestampDiskWorkUnit(Operand inOperand)
	{
		super(inOperand);
	}
	
	/**
	 * Rewrite ASM header of disk/file. Disk group name in ASM header replaced
	 * with name returned by disk.getLogicalStorageEntity().getName().
	 */
	@Override
	protected void processBegin(WorkUnit dependantOn)
	{
		try { 
			// Throws ClassCastException if the disk's storage entity is not an ASMDiskGroup; only
			// IOException is caught below.
			ASMDiskGroup tempDiskGroup = (ASMDiskGroup)disk.getLogicalStorageEntity();
			String newDiskGroupName = tempDiskGroup.getName();
			
			// ASM header stores the disk group name in a 30 byte field. Defend against corruption.
			assert (newDiskGroupName.length() <= RestampDiskWorkUnit.DISK_GROUP_NAME_BYTE_LENGTH);
			
			// Ensure device file exists
			
			if (!hostDeviceFile.exists())
				throw new FileNotFoundException("Device file "
						+ hostDeviceFile.getAbsolutePath() + " does not exist");
		
			// Open RW channel to disk/file
			RandomAccessFile rafile = new RandomAccessFile(hostDeviceFile, "rw");
			try
			{
			// A newly opened channel is at position 0, so the read fills the buffer from the start
			// of the header.
			FileChannel fc = rafile.getChannel();
			
			// Allocate byte[] to read file
			byte[] bytes = new byte[ASM_HEADER_SIZE];
			
			// Allocate ByteBuffer to read file
			ByteBuffer buffer = ByteBuffer.wrap(bytes);
			
			// Read starting at position 0
			fc.read(buffer);
			
			// Create input stream over the header bytes
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			
			// Map bytes to characters
			InputStreamReader reader = new InputStreamReader(bais, Charset.forName("US-ASCII"));
			
			// Skip to disk group name
			reader.skip(DISK_GROUP_NAME_BYTE_OFFSET);
			
			// US-ASCII decodes one byte to one char, so char offsets and lengths here equal byte
			// offsets in the header.
			char[] dgChars = new char[DISK_GROUP_NAME_BYTE_LENGTH];
			
			// Read disk group name
			reader.read(dgChars, 0, DISK_GROUP_NAME_BYTE_LENGTH);
			
			// Close the reader at this point, we'll need to create a new one
			// later to transcribe the new string
			reader.close();
			bais.close();
			
			// Holds the name up to the first nul. A name filling all 30 bytes has no nul and is
			// kept whole.
			StringBuffer originalDiskGroupName = new StringBuffer();
			
			// The field holds 30 characters even if the name is
			// shorter than this. Trim both a nul, and anything after.
			for (int i = 0; i < dgChars.length; i++)
			{
				char c = dgChars[i];
				if (c == '\0')
				{
					break;
				}
				originalDiskGroupName.append(c);
			}
		
			logger.info("services.vhi.asm.restampingDiskGroup",
					new Object[] {hostDeviceFile.getAbsolutePath(), originalDiskGroupName.toString(),
					newDiskGroupName});
			
			// Build a valid ASM-friendly name, first by copying, then
			// by padding the rest with nuls.
			int newDgNameLength = newDiskGroupName.length();
			// Always yields exactly 30 bytes, so the whole field is overwritten. Each char encodes
			// to one US-ASCII byte, with unmappable chars becoming '?'. Names over 30 chars are
			// cut to the first 30, and shorter ones are nul-padded.
			ByteArrayOutputStream compatibleNameBuffer = new ByteArrayOutputStream(30);
			OutputStreamWriter writer = new OutputStreamWriter(compatibleNameBuffer,
					Charset.forName("US-ASCII"));
			for (int i = 0; i < DISK_GROUP_NAME_BYTE_LENGTH; i++)
			{
				char out;
				if (i < newDgNameLength)
				{
					out = newDiskGroupName.charAt(i);
				}
				else
				{
					// Pad with nul
					out = '\0'; 
				}
				writer.write(out);
			}
			writer.close();
			compatibleNameBuffer.close();
			
			byte[] newDgName = compatibleNameBuffer.toByteArray();
			
			// Inline replace name
			for (int i = 0; i < newDgName.length; i++)
			{
				// Overwrites header bytes 104 through 133.
				bytes[DISK_GROUP_NAME_BYTE_OFFSET + i] = newDgName[i];
			}
			
			// Recompute parity with default parity word offset
			RestampDiskWorkUnit.updateParity(bytes, PARITY_WORD_OFFSET);
			
			// Write out to disk
			buffer.position(0);			
			// The read left the buffer position at its end, so it is reset above and all 4096
			// bytes go back to offset 0. The parity written here already covers the new name.
			fc.write(buffer, 0);
			
			// Free resources
			fc.close();
			}
			finally
			{
				rafile.close();
			}
		}
		catch (IOException eIO)
		{
			String msg = logger.error("services.vhi.asm.ioErrorWhileRestamping",
					hostDeviceFile.getAbsolutePath(), eIO);
			// Rethrown as an unchecked HostSessionException carrying the logged message.
			throw new HostSessionException(msg, eIO);
		}
	}

	@Override
	protected void processEnd()
	{
		// No implementation.
	}

	/**
	 * Abort leaves the rewritten header in place; nothing is restored.
	 */
	@Override
	protected void processAbort()
	{
		// No implementation.
	}
	
	/**
	 * Packs each 4 bytes, big-endian, into an unsigned 32-bit value held in a long. longArray must
	 * be a quarter of byteArray's length. The final mask drops sign extension: bytes FF 00 00 01
	 * give 0xFF000001, not a negative long.
	 */
	protected static void byteArrayToLongArray(byte[] byteArray, long[] longArray) {
		assert (byteArray.length % 4 == 0);
		assert (longArray.length * 4 == byteArray.length) : "LongArray: " +
				longArray.length + " ByteArray: " + byteArray.length;
		int j = 0;
		for (int i = 0; i < byteArray.length; i += 4) {
			int byte0 = byteArray[i+0];
			int byte1 = byteArray[i+1];
			int byte2 = byteArray[i+2];
			int byte3 = byteArray[i+3];
			longArray[j++] = (((long)((0xFF & byte0) << 24 | (0xFF & byte1) << 16 | 
				(0xFF & byte2) << 8 | (0xFF & byte3) << 0)) & 0x00000000FFFFFFFFL);
		}
	}
	
	/**
	 * Inverse of byteArrayToLongArray: writes the low 32 bits of each long as 4 big-endian bytes.
	 * byteArray needs four times longArray's length.
	 */
	protected static void longArrayToByteArray(long[] longArray, byte[] byteArray) {
		int k = 0;
		for (int i = 0; i < longArray.length; i++) {
			long lVal = longArray[i];
			byteArray[k++] = (byte)((lVal & 0xFF000000) >> 24);
			byteArray[k++] = (byte)((lVal & 0x00FF0000) >> 16);
			byteArray[k++] = (byte)((lVal & 0x0000FF00) >> 8);
			byteArray[k++] = (byte)((lVal & 0x000000FF) >> 0);
		}	
	}
		
	/**
	 * XOR of all 32-bit words; gives 0 for a block on which updateParity has just run.
	 */
	protected static long calculateCheckSum(byte[] block) {
		assert (block.length % 4 == 0);
		long[] blocks = new long[block.length/4];
		byteArrayToLongArray(block, blocks);
		long checksum = 0;
		for (int i = 0; i < blocks.length; i++) 
			checksum ^= blocks[i];
		return checksum;
	}
	
	/**
	 * Folds the XOR of every word into the word at paritywordoffset, so the XOR of all words
	 * becomes 0. Example: words [0, 5, 3] with offset 0 total 6, word 0 becomes 6, and 6^5^3 is 0.
	 * The default offset 3 is header bytes 12 to 15.
	 */
	protected static void updateParity(byte[] bytes, int paritywordoffset) {
		long[] longarray = new long[bytes.length/4];
		byteArrayToLongArray(bytes, longarray);
		long parity = 0;
		for (int i = 0; i < longarray.length; i++) {
			parity = parity ^ longarray[i];
		}
		// The old parity word is part of the total, so it becomes old ^ total.
		longarray[paritywordoffset] = longarray[paritywordoffset] ^ parity;
		longArrayToByteArray(longarray, bytes);
	}
}
