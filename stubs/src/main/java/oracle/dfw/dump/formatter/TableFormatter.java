// Stand-in for oracle.dfw.dump.formatter.TableFormatter: writes rows as fixed-width columns, the header before the first row.
package oracle.dfw.dump.formatter;

import java.util.ArrayList;
import java.util.List;

import oracle.dfw.dump.DumpWriter;

public class TableFormatter {
    private final DumpWriter mWriter;
    private final List<String> mNames = new ArrayList<>();
    private final List<Integer> mWidths = new ArrayList<>();
    private boolean mHeaderWritten;

    public TableFormatter(DumpWriter writer) {
        mWriter = writer;
    }

    public void addColumn(String name, int width) {
        mNames.add(name);
        mWidths.add(width);
    }

    public void addRow(Object[] cells) {
        if (!mHeaderWritten) {
            mWriter.dumpln(line(mNames.toArray()));
            mWriter.dumpln(line(mNames.stream().map(name -> "-".repeat(name.length())).toArray()));
            mHeaderWritten = true;
        }
        mWriter.dumpln(line(cells));
    }

    private String line(Object[] cells) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < cells.length; i++) {
            String cell = cells[i] == null ? "" : cells[i].toString();
            line.append(i < mWidths.size() ? String.format("%-" + mWidths.get(i) + "s ", cell) : cell + " ");
        }
        return line.toString().stripTrailing();
    }
}
