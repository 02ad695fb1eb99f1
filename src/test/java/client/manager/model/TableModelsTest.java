/*
 * Checks the manager's Swing table models by loading fixture lists with setData, changing cells
 * either directly on the model or through a JXTable, and reading the results back. Results are
 * read as rows, selected-type sets, saved permission values, discount data or promo-code change
 * maps. Edits made through a table, and the sorted-table and highlighter tests, run their Swing
 * work inside TestSupport's run or call helpers. The promo-code model is expected to add a summary
 * row after its data rows and to ignore edits that break its reusability rule. The MEC model is
 * expected to round percents and drop negatives.
 */
package client.manager.model;

import static client.manager.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.*;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.SortOrder;
import org.junit.Test;

import server.protocol2.common.FrontendType;
import server.protocol2.manager.*;

public class TableModelsTest {
    /**
     * The selection tests match kiosk through a FrontendType(2, "") that shares only its id with
     * it.
     */
    private final FrontendType web = new FrontendType(1, "Web"), kiosk = new FrontendType(2, "Kiosk");
    /**
     * The code names have mixed case for the code-list case tests. b is the only code whose
     * boolean is true, and its two counts are equal (1, 1). Column sums over a, b and c are 5 + 1
     * + 4 = 10 and 2 + 1 + 3 = 6.
     */
    private final PromoCodeObj a = new PromoCodeObj("aAa", 5, 2, false), b = new PromoCodeObj("bbb", 1, 1, true),
            c = new PromoCodeObj("Ccc", 4, 3, false);
    private final List<EventTypeObj> eventTypes = Arrays.asList(new EventTypeObj(1, "Concert"), new EventTypeObj(2, "Play"), new EventTypeObj(3, "Show"));
    /**
     * saveChanges writes back into these AuthPermValue objects. JUnit 4 builds a new test instance
     * for each test method, so every test starts from false, true. The second permission has a
     * null name.
     */
    private final List<AuthPermValue> permList = Arrays.asList(new AuthPermValue(new AuthPerm(0, "Sell"), false),
            new AuthPermValue(new AuthPerm(1, null), true));

    /**
     * JTable.setValueAt converts the view row and column to model indices before it calls the
     * model. With no sorting and no moved columns the numbers are the same, so callers address
     * model cells.
     */
    private static void edit(TableModel model, Object value, int row, int column) throws Exception {
        run(() -> new JXTable(model).setValueAt(value, row, column));
    }

    /**
     * Reads one row in model column order. Past the data rows this is the promo summary row.
     */
    private static List<Object> row(TableModel model, int row) {
        List<Object> values = new ArrayList<>();
        for (int column = 0; column < model.getColumnCount(); column++)
            values.add(model.getValueAt(row, column));
        return values;
    }

    /**
     * The percent is parsed from text, so its scale stays as typed: "1.5" stays 1.5, which
     * mecAddRemoveIdExistsAndGetData relies on when it prints the values.
     */
    private static MecObj.Discount discount(long id, String percent) {
        return new MecObj.Discount(id, "D" + id, new BigDecimal(percent));
    }

    @Test
    public void tableEditsComeBackFromModels() throws Exception {
        EventTypeTableModel events = new EventTypeTableModel();
        events.setData(eventTypes);
        // Row 1 is Play (id 2), so ticking its check column leaves exactly that type selected.
        edit(events, true, 1, 0);
        assertEquals(Collections.singleton(eventTypes.get(1)), events.getSelectedTypeSet());
        FrontendTypesTableModel types = new FrontendTypesTableModel();
        types.setData(Arrays.asList(web, kiosk));
        edit(types, true, 0, 0);
        assertEquals(Collections.singleton(web), types.getSelectedTypeSet());
        NewsFrontendTableModel news = new NewsFrontendTableModel();
        news.setData(Collections.singletonList(new FrontendObj(4, "Site", web, false, "Agency")));
        edit(news, true, 0, 0);
        // The row reads: check flag, id as a Long, the last constructor argument, the name, and
        // the frontend type's name. Only the flag changed from false.
        assertEquals(Arrays.asList(true, 4L, "Agency", "Site", "Web"), row(news, 0));
        PermTableModel perms = new PermTableModel();
        perms.setData(permList);
        edit(perms, true, 0, 0);
        // Ticking row 0 changes only the model; this call copies it into the first AuthPermValue
        // of permList.
        perms.saveChanges(permList);
        assertTrue(permList.get(0).isValue());
        MecTableModel mec = new MecTableModel();
        mec.setData(Collections.singletonList(discount(1, "10")));
        edit(mec, new BigDecimal("12.5"), 0, 2);
        // BigDecimal.equals compares scale, so the stored percent must be 12.5 and not 12.50.
        assertEquals(new BigDecimal("12.5"), mec.getData().get(0).getDiscountPercent());
        PromoCodeTableModel promo = new PromoCodeTableModel();
        promo.setData(Arrays.asList(a, b, c));
        edit(promo, 6, 0, 1);
        // 6 is not below a's column-2 count of 2, so the edit is kept and recorded as the only
        // change.
        assertEquals(Collections.singletonMap(a, 6), promo.getReusabilityChangesMap());
    }

    @Test
    public void emptyDataSetAgainOnSortedTable() throws Exception {
        EventTypeTableModel events = new EventTypeTableModel();
        FrontendTypesTableModel types = new FrontendTypesTableModel();
        PermTableModel perms = new PermTableModel();
        // Each model gets an auto-created row sorter. Then an empty list is loaded into models
        // that are already empty, which is expected to finish without an exception and leave no
        // rows.
        run(() -> {
            for (TableModel model : Arrays.<TableModel>asList(events, types, perms))
                new JTable(model).setAutoCreateRowSorter(true);
            events.setData(Collections.emptyList());
            types.setData(Collections.emptyList());
            perms.setData(Collections.emptyList());
        });
        assertEquals(0, events.getRowCount() + types.getRowCount() + perms.getRowCount());
    }

    @Test
    public void promoCodeReusabilityRule() {
        PromoCodeTableModel model = new PromoCodeTableModel();
        model.setData(Arrays.asList(a, b, c));
        // Only column 1 of a row whose boolean is false is editable. b is read-only, row 3 is the
        // summary row, and columns 0 and 2 are not editable.
        assertTrue(model.isCellEditable(0, 1));
        assertFalse(model.isCellEditable(1, 1));
        assertFalse(model.isCellEditable(3, 1));
        assertFalse(model.isCellEditable(0, 0) || model.isCellEditable(0, 2));
        // Values below the row's column-2 count are ignored: 1 < 2 for a and 2 < 3 for c. The
        // String "9" is ignored too. So the cells and the summary (10) keep their values and
        // nothing is recorded.
        model.setValueAt(1, 0, 1);
        model.setValueAt(2, 2, 1);
        model.setValueAt("9", 0, 1);
        assertEquals(Arrays.asList(5, 4, 10), Arrays.asList(model.getValueAt(0, 1), model.getValueAt(2, 1), model.getValueAt(3, 1)));
        assertTrue(model.getReusabilityChangesMap().isEmpty());
        // 8 ≥ 2 and 3 ≥ 3 are kept, an equal count included, and the summary follows them: 8 + 1 +
        // 3 = 12.
        model.setValueAt(8, 0, 1);
        model.setValueAt(3, 2, 1);
        assertEquals(Arrays.asList(8, 3, 12), Arrays.asList(model.getValueAt(0, 1), model.getValueAt(2, 1), model.getValueAt(3, 1)));
        Map<PromoCodeObj, Integer> changes = new HashMap<>();
        changes.put(a, 8);
        changes.put(c, 3);
        assertEquals(changes, model.getReusabilityChangesMap());
    }

    @Test
    public void promoCodeSummaryRowAndCodeList() {
        PromoCodeTableModel model = new PromoCodeTableModel();
        model.setData(Arrays.asList(a, b, c));
        // Three codes give four rows. The last row is the summary, with the count in column 0 and
        // the column sums 10 and 6.
        assertEquals(4, model.getRowCount());
        assertEquals(Arrays.asList("Total: 3", 10, 6), row(model, 3));
        // The first argument picks the case: true gives upper case, false lower case, and null the
        // stored case. When the second argument is true, b is left out. Each code ends with a
        // newline.
        assertEquals("AAA\nCCC\n", model.getCodeList(true, true));
        assertEquals("aaa\nbbb\nccc\n", model.getCodeList(false, false));
        assertEquals("aAa\nbbb\nCcc\n", model.getCodeList(null, false));
        // The change pending for a is dropped when new data is loaded, even though a is in the new
        // list.
        model.setValueAt(8, 0, 1);
        model.setData(Collections.singletonList(a));
        assertTrue(model.getReusabilityChangesMap().isEmpty());
        // With an empty list the summary row goes too, leaving zero rows.
        model.setData(Collections.emptyList());
        assertEquals(0, model.getRowCount());
    }

    @Test
    public void predicatesHighlightModelRowsNeverTheSummary() throws Exception {
        PromoCodeTableModel model = new PromoCodeTableModel();
        // ddd has a column-2 count of 0, so it must stay plain.
        model.setData(Arrays.asList(a, b, new PromoCodeObj("ddd", 4, 0, false)));
        List<Color> colors = call(() -> {
            JXTable table = new JXTable(model);
            table.addHighlighter(new ColorHighlighter(new PromoCodeTableUsedPredicate(model), Color.YELLOW, null));
            table.addHighlighter(new ColorHighlighter(new PromoCodeTableSpentPredicate(model), Color.RED, null));
            // Sorting column 1 in descending order gives the view order summary (10), a (5), ddd
            // (4), b (1). The expected colours below follow that order.
            table.setSortOrder(1, SortOrder.DESCENDING);
            List<Color> result = new ArrayList<>();
            for (int row = 0; row < 4; row++)
                result.add(table.prepareRenderer(table.getCellRenderer(row, 0), row, 0).getBackground());
            // The table's own background, read last, is the plain colour that the four cells are
            // compared with.
            result.add(table.getBackground());
            return result;
        });
        Color plain = colors.get(4);
        // a (2 of 5) is yellow, ddd is plain and b (1 of 1) is red. The summary stays plain even
        // with a column-2 total of 6.
        assertEquals(Arrays.asList(plain, Color.YELLOW, plain, Color.RED, plain), colors);
    }

    @Test
    public void mecRoundsHalfUpAndDropsNegatives() {
        MecTableModel model = new MecTableModel();
        model.setData(Collections.singletonList(discount(1, "10")));
        // 12.345 is rounded half up to two decimals, giving 12.35.
        model.setValueAt(new BigDecimal("12.345"), 0, 2);
        assertEquals(new BigDecimal("12.35"), model.getValueAt(0, 2));
        // A negative BigDecimal and a Double are both ignored, so 12.35 stays.
        model.setValueAt(new BigDecimal("-1"), 0, 2);
        model.setValueAt(5.0, 0, 2);
        assertEquals(new BigDecimal("12.35"), model.getValueAt(0, 2));
        // -0.001 rounds to 0.00, which is not negative, so it is stored. This shows the sign is
        // judged after rounding.
        model.setValueAt(new BigDecimal("-0.001"), 0, 2);
        assertEquals(new BigDecimal("0.00"), model.getValueAt(0, 2));
    }

    @Test
    public void mecAddRemoveIdExistsAndGetData() {
        MecTableModel model = new MecTableModel();
        // Ids 1 to 5 get percents 1.5 to 5.5. The expected text shows that add keeps each
        // percent's scale rather than forcing two decimals.
        for (int id = 1; id <= 5; id++)
            model.add(discount(id, id + ".5"));
        // Rows 3 and 1 hold ids 4 and 2. The expected ids 1, 3 and 5 show that both indices refer
        // to positions before either removal.
        model.remove(new int[] {3, 1});
        assertFalse(model.idExists(2L) || model.idExists(4L));
        assertTrue(model.idExists(5L));
        assertEquals(Arrays.asList("1 D1 1.5", "3 D3 3.5", "5 D5 5.5"), model.getData().stream()
                .map(d -> d.getId() + " " + d.getName() + " " + d.getDiscountPercent()).collect(Collectors.toList()));
    }

    @Test
    public void typeSelectionFromSetAndInverted() {
        EventTypeTableModel events = new EventTypeTableModel();
        // The preselected set holds id 2 with an empty name, yet Play comes out selected, so the
        // match does not depend on the name.
        events.setData(eventTypes, Collections.singleton(new EventTypeObj(2, "")));
        // A String in the check column is ignored, so the selection stays Play.
        events.setValueAt("yes", 2, 0);
        assertEquals(Collections.singleton(eventTypes.get(1)), events.getSelectedTypeSet());
        // Inverting rows 0 and 1 flips both, so Concert is selected and Play is not.
        events.invertSelection(new int[] {0, 1});
        assertEquals(Collections.singleton(eventTypes.get(0)), events.getSelectedTypeSet());
        FrontendTypesTableModel types = new FrontendTypesTableModel();
        // Same pattern as for event types: id 2 preselects kiosk, "yes" is ignored, and inverting
        // both rows leaves only web.
        types.setData(Arrays.asList(web, kiosk), Collections.singleton(new FrontendType(2, "")));
        types.setValueAt("yes", 0, 0);
        assertEquals(Collections.singleton(kiosk), types.getSelectedTypeSet());
        types.invertSelection(new int[] {0, 1});
        assertEquals(Collections.singleton(web), types.getSelectedTypeSet());
    }

    @Test
    public void permSaveChangesAndCheckAll() {
        PermTableModel model = new PermTableModel();
        model.setData(permList);
        // checkAll(true) ticks both rows and inverting row 1 unticks it, so the save writes true,
        // false.
        model.checkAll(true);
        model.invertSelection(new int[] {1});
        model.saveChanges(permList);
        assertTrue(permList.get(0).isValue());
        assertFalse(permList.get(1).isValue());
        // checkAll(false) must clear row 0 as well before the next save.
        model.checkAll(false);
        model.saveChanges(permList);
        assertFalse(permList.get(0).isValue());
    }
}
