// Stand-in for oracle.dfw.dump.formatter.TableFormatter: written from its callers in this project.
package oracle.dfw.dump.formatter;

import oracle.dfw.dump.DumpWriter;

public class TableFormatter {
    public TableFormatter(DumpWriter arg0) {
    }

    public void addColumn(String arg0, int arg1) {
        throw new UnsupportedOperationException();
    }

    public void addRow(Object[] arg0) {
        throw new UnsupportedOperationException();
    }
}
