/*
 * Runs compare, diff and merge on two PLM containers, as a caller's program does, and prints each
 * result as XML. Its arguments are the source and the reference XML file; by default the two
 * shipped beside it.
 */
import com.ibm.websphere.icp.plm.CompareCommand;
import com.ibm.websphere.icp.plm.DiffCommand;
import com.ibm.websphere.icp.plm.MergeUtil;
import com.ibm.websphere.icp.plm.model.CalculateDiffOptions;
import com.ibm.websphere.icp.plm.model.ModelFactory;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;

import commonj.sdo.DataObject;
import commonj.sdo.helper.XMLHelper;
import commonj.sdo.helper.XSDHelper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import omg.org.plm20.informational.model.PLMContainer;

public class PLMExample {

	public static void main(String[] args) throws Exception {
		// With no arguments, the two XML files beside the example are used; a single argument
		// replaces only the source file.
		String sourceFile = args.length > 0 ? args[0] : "examples/source.xml";
		String referenceFile = args.length > 1 ? args[1] : "examples/reference.xml";

		// the PLM schema that the library ships
		URL schema = PLMExample.class.getClassLoader().getResource("plm20.xsd");
		// Defining the schema before loading gives the loaded objects the PLM types and namespace,
		// which getPLMServicesType and the commands switch on.
		try (InputStream in = schema.openStream()) {
			XSDHelper.INSTANCE.define(in, schema.toString());
		}
		DataObject source = load(sourceFile);
		DataObject reference = load(referenceFile);

		CompareCommand compare = new CompareCommand(source, reference);
		// Passes no options, so the command runs with its defaults.
		compare.compareContainers(null);
		// The SDO of this result is handed to both diffs below, together with the same two
		// containers.
		DataObject compareResult = compare.getCompareResult()._getSDO();
		print("Compare result: the source against the reference", compareResult);

		// The first mode asks for the source's new and updated entities and its new relations.
		CalculateDiffOptions sourceMode = ModelFactory.instance.createCalculateDiffOptions();
		sourceMode.setIncludeSrcEntitiesNew(true);
		sourceMode.setIncludeSrcEntitiesUpdated(true);
		sourceMode.setIncludeSrcRelationsNew(true);
		print("Diff: what is new or updated in the source", diff(source, reference, sourceMode, compareResult));

		CalculateDiffOptions deletedMode = ModelFactory.instance.createCalculateDiffOptions();
		deletedMode.setIncludeSrcEntitiesDeleted(true);
		deletedMode.setIncludeSrcRelationsDeleted(true);
		// The second mode asks for deletions and leaves out the entities and relations found only
		// in the reference.
		deletedMode.setIgnoreReferenceonlyEntitiesAndRelations(true);
		print("Diff: what the source has deleted", diff(source, reference, deletedMode, compareResult));

		// The reference comes first and the source second; merge returns a DataObject, printed
		// like the others.
		print("Merge: the source merged into a copy of the reference", MergeUtil.merge(reference, source, true, null));
	}

	private static DataObject load(String file) throws Exception {
		try (InputStream in = new FileInputStream(file)) {
			return XMLHelper.INSTANCE.load(in).getRootObject();
		}
	}

	private static DataObject diff(DataObject source, DataObject reference, CalculateDiffOptions options,
			DataObject compareResult) throws Exception {
		DiffCommand diff = new DiffCommand(source, reference, options._getSDO(), compareResult);
		diff.diffContainer();
		PLMContainer result = diff.getDiffResult();
		// A diff may give no container; print then writes "(nothing)" in its place.
		return result != null ? result._getSDO() : null;
	}

	private static void print(String title, DataObject dobj) {
		System.out.println("== " + title);
		if (dobj == null) {
			System.out.println("(nothing)");
		} else {
			// Written as the element named after the object's type, followed by a line break and a
			// blank line.
			PLMServicesUtil.serializeBO(dobj, System.out);
			System.out.println();
		}
		System.out.println();
	}
}
