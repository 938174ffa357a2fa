package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * What the data binding generator writes for the app: DataBindingUtil creates this class and asks
 * it for bindings. An instance of this class itself asks the app's DataBinderMapperImpl and the
 * mappers it depends on, in that order; the first answer wins. Subclasses answer for their own
 * layouts.
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    private List<DataBinderMapper> mappers;

    private List<DataBinderMapper> mappers() {
        if (mappers == null) {
            mappers = new ArrayList<>();
            add(new com.cydemex.changer.faceapp.transformations.DataBinderMapperImpl());
        }
        return mappers;
    }

    private void add(DataBinderMapper mapper) {
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency);
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<>();
    }
}
