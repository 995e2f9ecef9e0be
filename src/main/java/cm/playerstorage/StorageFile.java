/*
 * Holds one YAML configuration per player UUID, read from plugins/PlayerStorage/storage/<uuid>.yml
 * in the constructor; save writes it back, only printing the stack trace if writing fails.
 */
package cm.playerstorage;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

public class StorageFile {
	File file;
	YamlConfiguration config;

	public StorageFile(UUID uuid) {
		file = new File("plugins/PlayerStorage/storage/" + uuid + ".yml");
		config = YamlConfiguration.loadConfiguration(file);
	}

	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
