package ape.atoms.buttons

// Returns a click handler that ignores clicks while [blocked] is true.
fun guardedClick(blocked: Boolean, onClick: () -> Unit): () -> Unit = {
    if (!blocked) onClick()
}
