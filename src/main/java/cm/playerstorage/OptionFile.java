/*
 * Loads plugins/PlayerStorage/option.yml as soon as an instance is made; save writes the
 * configuration back, only printing the stack trace if writing fails.
 */
package cm.playerstorage;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class OptionFile {
	File file = new File("plugins/PlayerStorage/option.yml");
	YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
