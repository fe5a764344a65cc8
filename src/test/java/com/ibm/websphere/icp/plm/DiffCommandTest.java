/*
 * Tests DiffCommand, which takes a source container, a reference container, a diff-options data
 * object and the result of a CompareCommand over the same pair, and builds a container of the
 * chosen differences through diffContainer. Each check first runs the compare and then the diff,
 * and judges the result by its entity uids in document order. The options pick one mode (new
 * entities, updated entities, new relations, deleted entities or deleted relations) plus extract
 * flags that pull in referenced or referencing entities. Other tests cover mode combinations that
 * are rejected, null inputs, a null result when nothing differs, and inputs that stay unchanged.
 */
package com.ibm.websphere.icp.plm;

import static com.ibm.websphere.icp.plm.Containers.reference;
import static com.ibm.websphere.icp.plm.Containers.source;
import static com.ibm.websphere.icp.plm.Containers.uids;
import static com.ibm.websphere.icp.plm.Containers.xml;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.websphere.icp.plm.model.CalculateDiffOptions;
import com.ibm.websphere.icp.plm.model.ModelFactory;

import commonj.sdo.DataObject;

import java.util.List;

import org.junit.jupiter.api.Test;

class DiffCommandTest {

	/**
	 * Shared fixtures for the tests that only read them; tests that compare serialized XML or need
	 * a pair of their own build fresh ones with source() and reference().
	 */
	static DataObject src = source();
	static DataObject ref = reference();

	/**
	 * Runs CompareCommand with a null argument and unwraps its result to the SDO form that
	 * DiffCommand takes as its fourth argument.
	 */
	static DataObject compareResult(DataObject src, DataObject ref) throws Exception {
		CompareCommand command = new CompareCommand(src, ref);
		command.compareContainers(null);
		return command.getCompareResult()._getSDO();
	}

	/** options with only the extract flags for required references set as given */
	static CalculateDiffOptions options(boolean requiredReferences) {
		CalculateDiffOptions options = ModelFactory.instance.createCalculateDiffOptions();
		options.setExtractIncludeReqRefsOnly(requiredReferences);
		options.setExtractIncludeIndirectReqRefsOnly(requiredReferences);
		return options;
	}

	/**
	 * Works on the shared src and ref, so each call compares them anew before diffing.
	 */
	static List<String> diff(CalculateDiffOptions options) throws Exception {
		DiffCommand command = new DiffCommand(src, ref, options._getSDO(), compareResult(src, ref));
		command.diffContainer();
		return uids(command.getDiffResult());
	}

	@Test
	void extractsTheNewEntitiesOfTheSource() throws Exception {
		DataObject src = source();
		DataObject ref = reference();
		CalculateDiffOptions options = ModelFactory.instance.createCalculateDiffOptions();
		options.setIncludeSrcEntitiesNew(true);
		options.setExtractIncludeReqRefsOnly(false);

		DiffCommand command = new DiffCommand(src, ref, options._getSDO(), compareResult(src, ref));
		command.diffContainer();

		// I1 already exists in the reference, but it comes along as the parent of the new version
		// V3, and d3 is the new document; the extracted item carries the source name.
		assertEquals(List.of("i1", "v3", "d3"), uids(command.getDiffResult()));
		assertEquals("Bolt M8", command.getDiffResult()._getSDO().getString("Item.0/name/value"));
	}

	@Test
	void extractsEachSourceModeAndPassesTheExtractOptionsOn() throws Exception {
		// Updated mode picks i1 (name changed) and v1 (description and revision changed); v3 is
		// kept because extraction keeps what an entity of interest contains, and I1 contains V3.
		CalculateDiffOptions options = options(false);
		options.setIncludeSrcEntitiesUpdated(true);
		assertEquals(List.of("i1", "v1", "v3"), diff(options));

		options = options(false);
		// The new relations are V1 to D3, D1 to V3 and I1 to V3, so both ends of each bring in i1,
		// v1, v3, d1 and d3.
		options.setIncludeSrcRelationsNew(true);
		assertEquals(List.of("i1", "v1", "v3", "d1", "d3"), diff(options));

		// Required references of the new entities are added: v3 names d1 and d3 names v1, giving
		// five entities from two new ones.
		options = options(true);
		options.setIncludeSrcEntitiesNew(true);
		assertEquals(List.of("i1", "v1", "v3", "d1", "d3"), diff(options));

		options = options(false);
		options.setIncludeSrcEntitiesNew(true);
		// References to the new entities are added instead: d1 names v3 and v1 names d3, which
		// gives the same five entities.
		options.setExtractIncludeRefsTo(true);
		assertEquals(List.of("i1", "v1", "v3", "d1", "d3"), diff(options));
	}

	@Test
	void extractsTheDeletedEntitiesAndRelationsFromTheReference() throws Exception {
		// Deleted entities are taken from the reference with its own uids: rv2, r4 with its
		// version rv4, and rd2, plus r1 as the parent of rv2. Deleted modes are paired with the
		// ignore flag for reference-only entities, since without it the combination is rejected
		// below.
		CalculateDiffOptions options = options(false);
		options.setIncludeSrcEntitiesDeleted(true);
		options.setIgnoreReferenceonlyEntitiesAndRelations(true);
		assertEquals(List.of("r1", "rv2", "r4", "rv4", "rd2"), diff(options));

		options = options(false);
		// Deleted relations also bring in rv1, which named rd2, and rd1, which named rv1 but whose
		// source counterpart now names V3.
		options.setIncludeSrcRelationsDeleted(true);
		options.setIgnoreReferenceonlyEntitiesAndRelations(true);
		assertEquals(List.of("r1", "rv1", "rv2", "r4", "rv4", "rd1", "rd2"), diff(options));
	}

	@Test
	void rejectsAMixedOrEmptyChoiceOfModes() {
		CalculateDiffOptions mixed = options(false);
		mixed.setIncludeSrcEntitiesNew(true);
		mixed.setIncludeSrcEntitiesDeleted(true);
		mixed.setIgnoreReferenceonlyEntitiesAndRelations(true);
		CalculateDiffOptions deletedOnly = options(false);
		deletedOnly.setIncludeSrcRelationsDeleted(true);

		// Three rejected cases: a new mode mixed with a deleted one, no mode at all, and deleted
		// relations without the ignore flag; the constructor throws, so the options are checked
		// before diffContainer.
		for (CalculateDiffOptions options : new CalculateDiffOptions[] { mixed, options(false), deletedOnly }) {
			InvalidOptionsCombinationException e = assertThrows(InvalidOptionsCombinationException.class,
					() -> new DiffCommand(src, ref, options._getSDO(), compareResult(src, ref)));
			assertTrue(e.getMsg().startsWith("Error: Invalid options combination."));
		}
	}

	@Test
	void rejectsANullContainerAndMissingOptions() throws Exception {
		DataObject result = compareResult(src, ref);
		// A null container is rejected in the constructor, while null options pass the constructor
		// and only fail when diffContainer runs.
		InvalidInputException e = assertThrows(InvalidInputException.class,
				() -> new DiffCommand(src, null, options(false)._getSDO(), result));
		assertEquals("Error: One of the input PLMContainers is null.", e.getMsg());

		DiffCommand command = new DiffCommand(src, ref, null, result);
		assertThrows(InvalidOptionsCombinationException.class, () -> command.diffContainer());
	}

	@Test
	void givesNullWhenNothingMatchesAndLeavesTheInputsUnchanged() throws Exception {
		DataObject src = source();
		DataObject ref = reference();
		// Serialized before the diff so that any change to either input shows as a different
		// string afterwards.
		String srcXml = xml(src);
		String refXml = xml(ref);
		CalculateDiffOptions options = options(true);
		options.setIncludeSrcEntitiesNew(true);
		DataObject result = compareResult(src, ref);

		DiffCommand command = new DiffCommand(src, ref, options._getSDO(), result);
		command.diffContainer();
		assertEquals(srcXml, xml(src));
		assertEquals(refXml, xml(ref));

		DataObject same = source();
		// Diffing the source against a fresh copy of itself leaves no new entities, and the result
		// is null rather than an empty container.
		command = new DiffCommand(src, same, options._getSDO(), compareResult(src, same));
		command.diffContainer();
		assertNull(command.getDiffResult());
	}
}
