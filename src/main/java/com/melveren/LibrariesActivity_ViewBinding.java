/*
 * Binds LibrariesActivity's action bar title, toolbar, markdown view, progress indicator and one
 * plain view to their layout ids, and clears them again on unbind. Unbind may run only once, and a
 * second call throws.
 */
package com.melveren;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import br.tiagohm.markdownview.MarkdownView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.melveren.util.WrzTextView;

public class LibrariesActivity_ViewBinding implements Unbinder {
    private LibrariesActivity target;

    public LibrariesActivity_ViewBinding(LibrariesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LibrariesActivity_ViewBinding(LibrariesActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.titleactionbar, "field 'title'", WrzTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Looked up without a class, so no type is checked and the field only needs to accept a
        // View.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.markdownView = Utils.findRequiredViewAsType(source, R.id.markdown_view, "field 'markdownView'", MarkdownView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressView.class);
    }

    @Override
    public void unbind() {
        LibrariesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before nulling the fields is what makes a repeated unbind throw.
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.view = null;
        target.markdownView = null;
        target.progress = null;
    }
}
