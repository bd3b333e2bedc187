/*
 * Copies a mapping file from the classpath into a temporary tree and runs HbmPostProcessor.main on
 * the tree's root. The processor must find the file in a subfolder and rewrite it in place,
 * declaring the Hibernate 2.0 mapping DTD and writing out attributes that the DTD supplies by
 * default.
 */
package com.soltevo.dlm.repository.schema;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HbmPostProcessorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void rewritesMappingsWithTheDtdOfTheHibernateJar() throws Exception {
		File mapping = new File(tmp.newFolder("profile"), "Profile.hbm.xml");
		InputStream in = getClass().getResourceAsStream("/com/soltevo/dlm/repository/profile/Profile.hbm.xml");
		Files.copy(in, mapping.toPath());
		// Files.copy does not close its input stream, so it is closed here.
		in.close();
		// Only the root is passed, and the mapping sits one folder down, so the processor has to
		// search subdirectories.
		HbmPostProcessor.main(new String[] {tmp.getRoot().getPath()});
		String written = new String(Files.readAllBytes(mapping.toPath()), StandardCharsets.UTF_8);
		// polymorphism="implicit" is a default of the DTD: it was read
		assertTrue(written, written.contains("hibernate-mapping-2.0.dtd") && written.contains("polymorphism=\"implicit\""));
	}
}
