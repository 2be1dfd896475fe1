package app.livedata;

import androidx.lifecycle.Observer;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.ui.CameraMoveTarget;
import app.barcode.binding.CoordinatesFormBinding;
import app.barcode.convert.MapPickerController;

/**
 * 한 번만 소비되는 위치 이벤트를 받아 지도 카메라와 좌표 입력을 갱신한다.
 *
 * @see Event
 */
public class CameraMoveObserver<T> implements Observer<Event<T>> {

    public interface Listener<T> {
    }

    public Listener<T> listener;

    public CameraMoveObserver(Listener<T> listener) {
        this.listener = listener;
    }

    /**
     * Only the first delivery of an Event acts. handled is set before content is read, so a
     * repeated delivery gives a null position and does nothing. The listener must be a
     * CameraMoveTarget or the cast fails.
     */
    @Override
    public void onChanged(Event<T> value) {
        Event<T> event = value;
        if (event != null) {
            Object position;
            if (event.handled) {
                position = null;
            } else {
                event.handled = true;
                position = event.content;
            }
            if (position != null) {
                CameraMoveTarget handler = (CameraMoveTarget) listener;
                GoogleMap map = handler.client;
                GenerationFormActivity activity = handler.activity;
                CoordinatesFormBinding binding = handler.model;
                LatLng latLng = (LatLng) position;
                CameraPosition cameraPosition;
                cameraPosition = map.getCameraPosition();
                // 확대 수준은 최소 14 로 맞춘다.
                float zoom = cameraPosition.zoom;
                // This only raises the zoom, never lowers it. For example, 10 becomes 14, while 16
                // stays 16.
                if (zoom < 14.0F) {
                    zoom = 14.0F;
                }
                MapPickerController controller = activity.getMapHolder();
                // With no controller the camera stays put, but the coordinates are still updated.
                if (controller != null) {
                    controller.moveCamera(latLng, zoom);
                }
                activity.setCoordinateFields(binding, latLng);
            }
        }
    }

}
