package app.booking;

import com.selmevik.model.datamodal.Service;
import io.reactivex.functions.Consumer;

/**
 * Opens the sub services of a selected service category.
 */
public final class ServiceSelectHandler implements Consumer<Service> {
    public final HomeFragment homeFragment;
    public ServiceSelectHandler(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
    /**
     * Consume the given value.
     *
     * @param service the selected service
     */
    @Override
    public void accept(Service service) {
        // A null selection still opens the sub service screen, with null id and name.
        HomeFragment.openSubServiceFor(homeFragment, service != null ? service.getId() : null,
                    service != null ? service.getName() : null);
    }
}
