/*
 * Rewrites the XML held in the artifact CLOB columns of the SNAPPOINTGROUP and CONNECTION tables,
 * and does so only when the repository being upgraded started at the version mapped from 3.0. Each
 * table is read through an updatable FOR UPDATE query. For every row the CLOB text is copied out,
 * the CLOB is emptied, the text is streamed back through XSLT transforms, and the row is written
 * back in place. Both tables lose the path children of fileSecurityDescriptor. Snap point group
 * artifacts also get an originatingHost element, taken from the host recorded on the
 * OPERATIONCYCLE row the group points to.
 */
package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.xml.XMLTransformChainer;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.repository.schema.CustomUpdater;
import com.soltevo.dlm.utilities.SmoVersion;

import java.io.StringReader;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.PreparedStatementCreatorFactory;
import org.springframework.jdbc.core.RowCallbackHandler;

/**
 * Snapfile schema changes during 3.0.1
 * 1. add originatingHost to SnapPoint and its children
 * 2. remove the path element in fileSecurityDescriptor
 * 
 */
public class TransformSnapFileArtifactsFor_3_0_1_Changes extends CustomUpdater {

	private static final NALogger logger = NALogger.getLogger();
	/**
	 * Built once at construction and reused for every row of both tables, so a broken stylesheet
	 * makes the constructor throw IllegalStateException before any data is read.
	 */
	private final Transformer removeFileSecurityDescriptorPathTransformer = createRemoveFileSecurityDescriptorPathTransformer();

	@Override
	protected void update(Integer originalVersion) {

		// For any other starting version both passes are skipped and no artifact is touched.
		if (originalVersion.intValue() != SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0))
			return;

		updateSnapPointGroupArtifacts();

		updateConnectionArtifacts();
	}
	
	private void updateConnectionArtifacts() {
		PreparedStatementCreatorFactory snapPointGroupPscf = new PreparedStatementCreatorFactory(
				" select c.artifact " +
						" from " + destPrefix + "CONNECTION c "
						+ " where c.artifact is not NULL "
						+ "FOR UPDATE");

		// Updatable results are needed because the row callback writes through the cursor with
		// updateClob and updateRow rather than with a separate UPDATE statement.
		snapPointGroupPscf.setUpdatableResults(true); // call before
														// newPreparedStatementCreator

		PreparedStatementCreator snapPointGroupsPsc = snapPointGroupPscf.newPreparedStatementCreator((Object[]) null);

		// update the clobs 
		jdbcTemplate.getJdbcOperations().query(snapPointGroupsPsc, new RowCallbackHandler() {

			@Override
			public void processRow(ResultSet spgRow) throws SQLException {
				Clob clob = spgRow.getClob(1);

				// The whole text is copied into a String first, because the next line clears the
				// CLOB that the transform must read from.
				String original = clob.getSubString(1, (int) clob.length());
				// Clearing to length 0 keeps a shorter transformed document from leaving old
				// trailing characters behind the new ones.
				clob.truncate(0);
				XMLTransformChainer.applyTransforms(
						new StringReader(original), // input
						clob.setCharacterStream(1), // output
						removeFileSecurityDescriptorPathTransformer);

				// updateRow is what pushes the changed CLOB to the database; updateClob alone only
				// changes the cursor's copy.
				spgRow.updateClob(1, clob);
				spgRow.updateRow();
			}
		});
	}

	private void updateSnapPointGroupArtifacts() {
		// iterate over SNAPPOINTGROUPS
		PreparedStatementCreatorFactory snapPointGroupPscf = new PreparedStatementCreatorFactory(
				" select s.artifact, s.backupOperationCycle " +
						" from " + destPrefix + "SNAPPOINTGROUP s "
						+ " where s.artifact is not NULL "
						+ " FOR UPDATE");

		snapPointGroupPscf.setUpdatableResults(true); // call before
														// newPreparedStatementCreator

		PreparedStatementCreator snapPointGroupsPsc = snapPointGroupPscf.newPreparedStatementCreator((Object[]) null);

		// update the clobs originatingHost gets pulled from the operationcycle
		// table.
		jdbcTemplate.getJdbcOperations().query(snapPointGroupsPsc, new RowCallbackHandler() {

			@Override
			public void processRow(ResultSet spgRow) throws SQLException {
				// 1. fetch clob
				Clob clob = spgRow.getClob(1);

				// 2. find owner id
				String operationId = spgRow.getString(2);

				// 3. find host on operation cycle
				String hostRunUpon = queryHostRunUpon(operationId);

				// 4. update clob
				String original = clob.getSubString(1, (int) clob.length());
				clob.truncate(0);
				// Two transformers are passed here, the path removal and then a host-insert
				// transformer built for this row, because each group can carry a different host.
				XMLTransformChainer.applyTransforms(
						new StringReader(original), // input
						clob.setCharacterStream(1), // output
						removeFileSecurityDescriptorPathTransformer,
						createInsertOriginatingHostTransformer(hostRunUpon));

				// 5. update row
				spgRow.updateClob(1, clob);
				spgRow.updateRow();
			}
		});
	}

	/**
	 * Spring's queryForObject expects exactly one row, so a group whose cycle id matches no
	 * OPERATIONCYCLE row ends the callback with an exception.
	 */
	private String queryHostRunUpon(String operationId) {
		return jdbcTemplate.queryForObject(
				"select o.hostRunUpon from " + destPrefix + "OPERATIONCYCLE" + " o "
						+ " where id = ?",
				String.class, new Object[] { operationId });
	}
	
	/**
	 * The stylesheet copies every node and attribute as is, except SnapPoint elements with no
	 * originatingHost child: these are rebuilt under the same local name, with their content
	 * followed by a new originatingHost element. The host text is placed into the stylesheet as
	 * literal markup, so for host db01 the result ends with
	 * <originatingHost>db01</originatingHost>. A SnapPoint that already has the element is only
	 * copied, so running the transform again adds nothing.
	 */
	Transformer createInsertOriginatingHostTransformer(final String originatingHost) {
		try {
			return TransformerFactory.newInstance().newTransformer(new StreamSource(
					new StringReader(
							// xml declaration
							"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
									// transformer
									+ "<xsl:transform version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
									// output parameters
									+ "<xsl:output method=\"xml\"/>"
									// only copy significant whitespace
									+ "<xsl:strip-space elements=\"node()\"/>"

									// match snappoint
									+ "<xsl:template match=\"com.soltevo.snapfile.model.SnapPoint[not(originatingHost)]\">"
									// create element node with name of current
									// node and apply templates to it
									+ "<xsl:element name=\"{local-name(.)}\">"
									+ "<xsl:apply-templates select=\"node() | @*\"/>"
									+
									// add element originatingHost
									"<xsl:element name=\"originatingHost\">"
									// that maps to the originatingHost
									// parameter.
									+ originatingHost
									+ "</xsl:element>" +
									// close snapoint/current node
									"</xsl:element>" + "</xsl:template>"
									+
									// default match other elements
									"<xsl:template match=\"node() | @*\">" +
									// create element and apply templates to the
									// children
									"<xsl:copy>" + "<xsl:apply-templates select=\"node() | @*\"/>" +
									// close copy element
									"</xsl:copy>" + "</xsl:template>" +
									// close transformation
									"</xsl:transform>"
							)));
		} catch (TransformerConfigurationException e) {
			// The checked configuration error is wrapped so that callers, including the field
			// initializer, need no throws clause.
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * The empty template matching fileSecurityDescriptor/path outputs nothing, so each such
	 * element and everything inside it is dropped, while the identity template copies all other
	 * nodes.
	 */
	Transformer createRemoveFileSecurityDescriptorPathTransformer() {
		try {
			return TransformerFactory.newInstance().newTransformer(new StreamSource(
					new StringReader(
							// xml declaration
							"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
									// transformer
									+ "<xsl:transform version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
									+"<xsl:output method=\"xml\"/>"
									// only copy significant whitespace
									+"<xsl:strip-space elements=\"node()\"/>"
									+"<xsl:template match=\"fileSecurityDescriptor/path\"/>"
									+"<xsl:template match=\"node() | @*\">"
									+"<xsl:copy>"
									+"<xsl:apply-templates select=\"node() | @*\"/>"
									+"</xsl:copy>"
									+"</xsl:template>"
									// close transformation
									+ "</xsl:transform>"
							)));
		} catch (TransformerConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}
