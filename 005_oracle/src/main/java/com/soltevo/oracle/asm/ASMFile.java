package com.soltevo.oracle.asm;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * The name of a file, directory or disk group in ASM: "+DATA" (a disk group),
 * "+DATA/ORCL/DATAFILE/SYSTEM.256.8675309" (a system-generated file name) or "+DATA/mydir/x.dbf"
 * (an alias). ASM names are not case sensitive, so equality ignores case.
 */
public class ASMFile implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A name ending in ".&lt;file number&gt;.&lt;incarnation&gt;" is system-generated; any other
	 * name below a disk group is an alias.
	 */
	private static final Pattern DOTTED_PAIR_AT_END = Pattern.compile(".*?\\.\\d+\\.\\d+$");

	private final String absolutePath;

	public ASMFile(String absolutePath) {
		if (!isASMFile(absolutePath)) {
			throw new IllegalArgumentException("Not an ASM file name: " + absolutePath);
		}
		String path = absolutePath.trim();
		while (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		this.absolutePath = path;
	}

	/**
	 * The file of the given relative path below a directory or disk group.
	 */
	public ASMFile(ASMFile parent, String relativePath) {
		this(parent.getAbsolutePath() + "/" + (relativePath.startsWith("/") ? relativePath.substring(1) : relativePath));
	}

	/**
	 * Whether the name is an ASM name, i.e. starts with '+'.
	 */
	public static boolean isASMFile(String fileName) {
		return fileName != null && fileName.trim().startsWith("+");
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	/**
	 * The disk group, without the '+'; for the numeric form "+DATA.256.8675309", DATA.
	 */
	public String getDiskGroupName() {
		String name = absolutePath.substring(1);
		int slash = name.indexOf('/');
		if (slash >= 0) {
			name = name.substring(0, slash);
		}
		int dot = name.indexOf('.');
		int parenthesis = name.indexOf('(');
		int end = name.length();
		if (dot >= 0) {
			end = dot;
		}
		if (parenthesis >= 0 && parenthesis < end) {
			end = parenthesis;
		}
		return name.substring(0, end);
	}

	/**
	 * The last path element.
	 */
	public String getName() {
		return absolutePath.substring(absolutePath.lastIndexOf('/') + 1);
	}

	public boolean isDiskGroup() {
		return absolutePath.indexOf('/') < 0 && absolutePath.equals("+" + getDiskGroupName());
	}

	/**
	 * Whether the name is a user alias rather than a system-generated name.
	 */
	public boolean isAlias() {
		return !isDiskGroup() && absolutePath.indexOf('/') >= 0 && !DOTTED_PAIR_AT_END.matcher(absolutePath).matches();
	}

	/**
	 * Whether the name refers to an existing file (fully qualified, numeric or alias form), as
	 * opposed to a disk group, an incomplete name or a name with a template, which only serve to
	 * create files.
	 */
	public boolean isInReferenceForm() {
		if (absolutePath.indexOf('(') >= 0) {
			return false;
		}
		return absolutePath.indexOf('/') >= 0 || DOTTED_PAIR_AT_END.matcher(absolutePath).matches();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ASMFile && absolutePath.equalsIgnoreCase(((ASMFile) obj).absolutePath);
	}

	@Override
	public int hashCode() {
		return absolutePath.toUpperCase().hashCode();
	}

	@Override
	public String toString() {
		return absolutePath;
	}
}
