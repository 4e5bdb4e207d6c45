#version 330 core

in vec3 position;
in vec3 normal;

out vec3 world_position;
out vec3 world_normal;
out float view_distance;

uniform mat4 transform;
uniform mat4 view;
uniform mat4 projection;

void main() {
    vec4 world = transform * vec4(position, 1.0);
    vec4 eye = view * world;
    world_position = world.xyz;
    // Entities are never turned, so the mesh normal is already the world normal; passing it
    // through the transform would zero it on the end walls, whose z scale is 0.
    world_normal = normal;
    view_distance = length(eye.xyz);
    gl_Position = projection * eye;
}
