/*
 * Turns each command-line path into a file URL and passes the whole set to one
 * addMultipleSemanticServices call under a single partner. It then prints every stored profile,
 * every technical service with the WSDL URL it was read from, and the set of WSDL URLs. The
 * registry is new, so it holds only what this run adds.
 */
import com.fenlalin.easiersbs.registry.service.api.SemanticRegistryManager;
import com.fenlalin.easiersbs.registry.service.api.model.Partner;
import com.fenlalin.easiersbs.registry.service.api.model.SemanticProfile;
import com.fenlalin.easiersbs.registry.service.impl.SemanticRegistryManagerImpl;
import com.fenlalin.easiersbs.registry.service.impl.model.PartnerImpl;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.fenlalin.abslayer.service.api.Description;
import org.fenlalin.abslayer.service.api.Service;

/**
 * Adds the WSDL files named on the command line for one partner and prints what the registry holds.
 */
public class RegistryExample {

	public static void main(String[] args) throws Exception {
		SemanticRegistryManager registry = new SemanticRegistryManagerImpl();
		Partner partner = new PartnerImpl("example partner");
		Set<URL> wsdlUrls = new HashSet<URL>();
		for (String file : args) {
			// File.toURI makes a relative path absolute against the working directory, and the set
			// drops a path given twice.
			wsdlUrls.add(new File(file).toURI().toURL());
		}
		// This call declares no checked exception, and a file that can't be read is logged and
		// skipped while the rest are still added.
		registry.addMultipleSemanticServices(wsdlUrls, partner);

		for (SemanticProfile profile : registry.getAllSemanticProfiles()) {
			System.out.println(profile);
		}
		for (Description description : registry.getAllTechnicalServices()) {
			for (Service service : description.getServices()) {
				System.out.println("Technical service " + service.getQName() + " at " + registry.getWsdlUrl(service.getQName()));
			}
		}
		System.out.println("WSDL URLs " + registry.getWsdlUrls());
	}
}
