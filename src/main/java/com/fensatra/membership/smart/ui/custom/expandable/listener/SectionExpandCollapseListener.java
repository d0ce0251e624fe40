/*
 * Callback handed the affected Section whenever a section is expanded or collapsed.
 */
package com.fensatra.membership.smart.ui.custom.expandable.listener;

import com.fensatra.membership.smart.ui.custom.expandable.model.Section;

public interface SectionExpandCollapseListener {

    void onSectionExpanded(Section section);

    void onSectionCollapsed(Section section);
}
