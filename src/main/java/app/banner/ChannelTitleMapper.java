/*
 * Maps a section index to a value taken from the current page's section at that index, with the
 * output chosen by kind. Kind 0 builds a string of the section type, an underscore and the index,
 * falling back to the index alone. Every other kind returns the section type object itself,
 * falling back to the string Unknown.
 */
package app.banner;

import app.content.ContentViewModel;
import app.model2.ListSection;
import app.model2.Page;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ChannelTitleMapper implements Function1 {

    public final int kind;
    public final ContentViewModel viewModel;

    public ChannelTitleMapper(ContentViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object index) {
        int kind = this.kind;
        Object result;
        ContentViewModel viewModel;

        int position;
        Page pageState;
        List sections;
        ListSection section;

        switch (kind) {

            case 0:
                position = ((Integer) index).intValue();
                viewModel = this.viewModel;
                pageState = viewModel.getPageState();

                if (pageState != null) {
                    sections = pageState.getSections();
                    if (sections != null) {
                        // List.get needs position within the list. Unlike the getOrNull lookups
                        // elsewhere in this package, an out-of-range index throws instead of
                        // falling back.
                        section = (ListSection) sections.get(position);
                        if (section != null) {
                            // Example: position 3 and a section whose type prints as HEROBANNER
                            // gives HEROBANNER_3. With no page or no section list the result is 3.
                            String builtTitle = section.getType() + "_" + position;
                            if (builtTitle != null) {
                                return builtTitle;
                            }
                        }
                    }
                }

                result = String.valueOf(position);
                return result;

            default:
                position = ((Integer) index).intValue();
                viewModel = this.viewModel;
                pageState = viewModel.getPageState();

                result = "Unknown";
                if (pageState != null) {
                    sections = pageState.getSections();
                    if (sections != null) {
                        section = (ListSection) sections.get(position);
                        if (section != null) {
                            Object layout = section.getType();
                            if (layout != null) {
                                result = layout;
                            }
                        }
                    }
                }
                return result;
        }
    }
}
