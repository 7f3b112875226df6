/*
 * Shows the scanned image folders in a popup list, flags the row whose path equals the current
 * folder, and passes a tapped row's folder to the registered listener. The rows come from the list
 * given to the constructor and are read through the inherited items field. The popup's layout is
 * the view passed as src. initEvents attaches its click handler to the ListView that initViews
 * looks up, so initViews has to run first.
 */
package com.unicom.wotv.controller.main.personal.personalinfo;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.unicom.common.view.galleryloder.BasePopupWindowForList;
import com.unicom.common.base.listview.CommonAdapter;
import com.unicom.common.base.listview.BaseListViewHolder;
import com.unicom.wotv.R;
import com.unicom.wotv.model.MediaFileInfo;

import java.io.File;
import java.util.List;

public class FolderPopupWindow extends BasePopupWindowForList<MediaFileInfo> {
    private ListView folderListView;
    /**
     * Rows are matched to this folder by comparing getPath strings, so a different spelling of the
     * same directory leaves no row flagged.
     */
    private File currentFolder;
    private OnFolderSelectedListener folderListener;

    public FolderPopupWindow(int width, int height, List<MediaFileInfo> folders, View src, File currentFolder) {
        super(src, width, height, true, folders);
        this.currentFolder = currentFolder;
    }

    @Override
    protected void initParams(Object... param) {

    }

    /**
     * Only stores the folder; rows already on screen keep their flag until the adapter binds them
     * again.
     */
    public void setCurrentFolder(File currentFolder) {
        this.currentFolder = currentFolder;
    }

    @Override
    public void initViews() {
        folderListView = (ListView) findViewById(R.id.pics_folder_dir_list);
        // convert reads currentFolder each time a row is bound, so a folder set later through
        // setCurrentFolder shows on the next rebind.
        folderListView.setAdapter(new CommonAdapter<MediaFileInfo>(context, items, R.layout.pics_popup_folder_list_item) {
            @Override
            public void convert(BaseListViewHolder helper, MediaFileInfo item, int position) {
                helper.setText(R.id.pic_folder_dir_item_name, item.getFileName());
                // The scan stores the path of one image from the folder in description, so that
                // image becomes the row's thumbnail.
                helper.setImageByUrl(R.id.pics_folder_dir_item_image, item.getDescription());
                helper.setText(R.id.pic_folder_dir_item_count, item.getFilePath());

                ImageView dirChoiceFlage = (ImageView) helper.getView(R.id.folder_choosed_tv);
                Log.i("path", "current: " + currentFolder.getPath() + " dir:" + item.getFilePath());
                String currentFilePath = currentFolder.getPath();
                String itemPath = item.getFilePath();

                // Rows with a different path hide the flag with GONE, which also clears a flag
                // left on a recycled row view.
                if (currentFolder.getPath().equals(item.getFilePath())) {
                    dirChoiceFlage.setVisibility(View.VISIBLE);
                } else {
                    dirChoiceFlage.setVisibility(View.GONE);
                }
                Log.i("position", "position: " + position);

            }
        });
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener folderListener) {
        this.folderListener = folderListener;
    }

    @Override
    public void initEvents() {
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks that arrive before a listener is registered are ignored.
                if (folderListener != null) {
                    // position indexes items directly; this works because no header rows are added
                    // to this ListView.
                    folderListener.onFolderSelected((MediaFileInfo) items.get(position));
                }
            }
        });
    }

    @Override
    public void init() {

    }

    public interface OnFolderSelectedListener {
        void onFolderSelected(MediaFileInfo folder);
    }
}
