package com.welvoria.vault.listener;

/**
 * Actions on an item of a vault folder, by its position in the folder's item list.
 */
public interface VaultFolderInterface {
    void deleteItem(int position);

    void email(int position);
}
